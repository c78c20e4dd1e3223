/* L'esquisse lancée pour de vrai dans les tests, sous le serveur X : elle note exit() et link()
   au lieu de quitter ou d'ouvrir un navigateur, et garde les textes, la caméra et, sur demande,
   l'écran de sa dernière image. Les tests la mènent par postEvent, comme la souris et le clavier. */
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import processing.core.PApplet;
import processing.core.PMatrix3D;
import processing.event.KeyEvent;
import processing.event.MouseEvent;
import processing.opengl.PGraphicsOpenGL;

public class EsquisseEssai extends Larynx13P3 {

	volatile boolean Sortie = false;                            // exit() a été appelé
	volatile String Lien;                                       // La dernière adresse donnée à link()
	volatile List<String> Textes = new ArrayList<String>();     // Les textes écrits pendant la dernière image
	volatile PMatrix3D Camera;                                  // La caméra à la fin de la dernière image
	volatile boolean Capturer = false;
	volatile int[] Ecran;
	List<String> TextesEnCours = new ArrayList<String>();

	public void exit() {
		Sortie = true;
	}

	public void link(String url) {
		Lien = url;
	}

	public void text(String texte, float x1, float y1, float x2, float y2) {
		TextesEnCours.add(texte);
		super.text(texte, x1, y1, x2, y2);
	}

	public void draw() {
		TextesEnCours = new ArrayList<String>();
		super.draw();
		Textes = TextesEnCours;
		Camera = ((PGraphicsOpenGL) g).camera.get();
		if (Capturer) {
			loadPixels();
			Ecran = pixels.clone();
			Capturer = false;
		}
	}

	static EsquisseEssai lancer() {
		EsquisseEssai esquisse = new EsquisseEssai();
		PApplet.runSketch(new String[] { "Larynx13P3" }, esquisse);
		attendre("les premières images", () -> esquisse.frameCount > 2);
		return esquisse;
	}

	// Attend la condition 20 secondes au plus
	static void attendre(String quoi, BooleanSupplier condition) {
		long fin = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > fin) throw new AssertionError("toujours pas : " + quoi);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	void images(int nombre) {
		int fin = frameCount + nombre;
		attendre(nombre + " images", () -> frameCount >= fin);
	}

	// Processing lit les événements postés après le dessin d'une image, avant de la compter :
	// au bout de trois images, une au moins a été dessinée après eux
	void evenementsLus() {
		images(3);
	}

	void souris(int action, int x, int y) {
		postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, LEFT, 1));
	}

	void clic(int x, int y) {
		souris(MouseEvent.PRESS, x, y);
		souris(MouseEvent.RELEASE, x, y);
		evenementsLus();
	}

	void touche(char touche) {
		postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, touche, touche));
		postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.RELEASE, 0, touche, touche));
		evenementsLus();
	}

	// Ouvre maore par un clic sur son bouton, depuis l'accueil
	void ouvrirMaore() {
		touche('a');
		clic(507, 390);
		attendre("le premier segment de maore", () -> FichierOuvert && Textes.contains("Voici l'histoire de la tortue."));
	}

	// La couleur du pixel x, y de la prochaine image
	int ecran(int x, int y) {
		Capturer = true;
		attendre("la capture de l'écran", () -> !Capturer);
		return Ecran[y * width + x];
	}

	// Les couleurs sont les mêmes à quelques unités près par canal
	static boolean proches(int couleur1, int couleur2) {
		for (int decalage = 0; decalage < 24; decalage += 8) {
			if (Math.abs((couleur1 >> decalage & 255) - (couleur2 >> decalage & 255)) > 6) return false;
		}
		return true;
	}
}
