/**
 * Plain holder of three vertex indices, a priority, two texture indices and an index that defaults
 * to -1.
 */
public class Face {
	short vertexA;
	short vertexB;
	short vertexC;
	byte priority;
	short textureA;
	short textureB;
	int faceIndex = -1;

	Face() {
	}
}
