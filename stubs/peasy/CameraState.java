/* Stand-in de l'état de PeasyCam (voir PeasyCam.java) : une copie de la rotation, du point
   regardé et de la distance. */
package peasy;

import processing.core.PMatrix3D;
import processing.core.PVector;

public class CameraState {

	PMatrix3D rotation;
	PVector cible;
	float distance;

	CameraState(PMatrix3D rotation, PVector cible, float distance) {
		this.rotation = rotation.get();
		this.cible = cible.copy();
		this.distance = distance;
	}
}
