/* Stand-in de la bibliothèque ControlP5, qu'aucun registre ne sert ici : seuls les membres
   qu'appelle Larynx13P3. Des boutons images : draw() les dessine quand ils sont montrés, chacun
   avec sa seconde image tant que la souris est dessus, et un clic sur l'un d'eux appelle
   controlEvent(ControlEvent) de l'esquisse, sur le fil de l'esquisse. */
package controlP5;

import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;
import processing.event.MouseEvent;

public class ControlP5 {

	PApplet esquisse;
	ArrayList<Button> boutons = new ArrayList<Button>();
	boolean visible = true;

	public ControlP5(PApplet esquisse) {
		this.esquisse = esquisse;
		// Processing passe les événements souris entre deux images, sur le fil de l'esquisse
		esquisse.registerMethod("mouseEvent", this);
		setAutoDraw(true);
	}

	public Button addButton(String nom) {
		Button b = new Button(nom);
		boutons.add(b);
		return b;
	}

	// true : les boutons se dessinent après chaque draw() de l'esquisse ; false : seulement quand elle appelle draw()
	public void setAutoDraw(boolean auto) {
		if (auto) {
			esquisse.registerMethod("draw", this);
		} else {
			esquisse.unregisterMethod("draw", this);
		}
	}

	public void draw() {
		if (!visible) return;
		for (Button b : boutons) {
			PImage image = b.images[0];                                          // Image par défaut
			if (b.dessous(esquisse.mouseX, esquisse.mouseY)) image = esquisse.mousePressed ? b.images[2] : b.images[1];
			esquisse.image(image, b.x, b.y);
		}
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	// Le bouton relâché sous la souris appelle controlEvent de l'esquisse
	public void mouseEvent(MouseEvent evenement) {
		if (!visible || evenement.getAction() != MouseEvent.RELEASE) return;
		for (Button b : boutons) {
			if (b.dessous(evenement.getX(), evenement.getY())) {
				try {
					esquisse.getClass().getMethod("controlEvent", ControlEvent.class).invoke(esquisse, new ControlEvent(b));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
	}
}
