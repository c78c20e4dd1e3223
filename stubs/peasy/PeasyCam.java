/* Stand-in de la bibliothèque PeasyCam, qu'aucun registre ne sert ici : seuls les membres
   qu'appelle Larynx13P3. Une caméra qui tourne autour du point regardé, à une distance donnée :
   elle s'applique avant chaque image, la souris glissée la fait tourner et la molette change
   la distance entre la minimale et la maximale. Entre beginHUD et endHUD on dessine en pixels
   de l'écran. */
package peasy;

import processing.core.PApplet;
import processing.core.PMatrix3D;
import processing.core.PVector;
import processing.event.MouseEvent;

public class PeasyCam {

	PApplet esquisse;
	PMatrix3D rotation = new PMatrix3D();
	PVector cible;
	float distance;
	float distanceMini = 0;
	float distanceMaxi = Float.MAX_VALUE;
	int sourisX, sourisY;                              // Dernière position de la souris pendant un glisser

	public PeasyCam(PApplet esquisse, double cibleX, double cibleY, double cibleZ, double distance) {
		this.esquisse = esquisse;
		cible = new PVector((float) cibleX, (float) cibleY, (float) cibleZ);
		this.distance = (float) distance;
		esquisse.registerMethod("pre", this);
		esquisse.registerMethod("mouseEvent", this);
	}

	public void setMinimumDistance(double mini) {
		distanceMini = (float) mini;
	}

	public void setMaximumDistance(double maxi) {
		distanceMaxi = (float) maxi;
	}

	public void rotateX(double angle) {
		rotation.rotateX((float) angle);
	}

	public CameraState getState() {
		return new CameraState(rotation, cible, distance);
	}

	public void setState(CameraState etat) {
		rotation.set(etat.rotation);
		cible.set(etat.cible);
		distance = etat.distance;
	}

	// L'oeil est à la distance voulue sur l'axe z tourné, et le haut suit la rotation
	public void pre() {
		PVector oeil = rotation.mult(new PVector(0, 0, distance), null).add(cible);
		PVector haut = rotation.mult(new PVector(0, 1, 0), null);
		esquisse.camera(oeil.x, oeil.y, oeil.z, cible.x, cible.y, cible.z, haut.x, haut.y, haut.z);
	}

	// La caméra par défaut de Processing montre le plan z = 0 en pixels de l'écran
	public void beginHUD() {
		esquisse.pushMatrix();
		esquisse.camera();
	}

	// pushMatrix a gardé la caméra : popMatrix la rend
	public void endHUD() {
		esquisse.popMatrix();
	}

	public void mouseEvent(MouseEvent evenement) {
		if (evenement.getAction() == MouseEvent.DRAG) {
			// 100 pixels tournent d'un radian, autour de l'axe vertical puis de l'axe horizontal de la vue
			rotation.rotateY(-(evenement.getX() - sourisX) / 100.0f);
			rotation.rotateX((evenement.getY() - sourisY) / 100.0f);
		} else if (evenement.getAction() == MouseEvent.WHEEL) {
			distance = PApplet.constrain(distance * (1 + evenement.getCount() / 10.0f), distanceMini, distanceMaxi);
		}
		sourisX = evenement.getX();
		sourisY = evenement.getY();
	}
}
