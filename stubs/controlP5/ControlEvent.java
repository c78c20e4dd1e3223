/* Stand-in de l'événement de ControlP5 (voir ControlP5.java) : le bouton cliqué. */
package controlP5;

public class ControlEvent {

	Button bouton;

	ControlEvent(Button bouton) {
		this.bouton = bouton;
	}

	public Button getController() {
		return bouton;
	}
}
