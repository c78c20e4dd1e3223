/* Stand-in du bouton de ControlP5 (voir ControlP5.java) : une position, trois images
   (par défaut, souris dessus, enfoncé) et la taille de la première. */
package controlP5;

import processing.core.PImage;

public class Button {

	String nom;
	float x, y;
	int largeur, hauteur;
	PImage[] images;

	Button(String nom) {
		this.nom = nom;
	}

	public Button setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Button setImages(PImage defaut, PImage dessus, PImage actif) {
		images = new PImage[] { defaut, dessus, actif };
		return this;
	}

	public Button updateSize() {
		largeur = images[0].width;
		hauteur = images[0].height;
		return this;
	}

	// Le nom même donné à addButton : Larynx13P3 le compare avec !=
	public String getName() {
		return nom;
	}

	boolean dessous(float sourisX, float sourisY) {
		return sourisX >= x && sourisX < x + largeur && sourisY >= y && sourisY < y + hauteur;
	}
}
