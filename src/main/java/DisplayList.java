/*
 * Reserves a block of consecutive OpenGL display list names, then records or calls each list by
 * its offset from the returned base.
 */
import prinevio.OpenGL;

public class DisplayList {
	int listBase;
	
	void endList() {
		OpenGL.glEndList();
	}
	
	void beginList(int i) {
		OpenGL.glNewList(listBase + i, 4864);
	}
	
	void beginListCopy(int i) {
		OpenGL.glNewList(listBase + i, 4864);
	}
	
	void callList(char c) {
		OpenGL.glCallList(listBase + c);
	}
	
	DisplayList(OpenGlToolkit toolkit, int i) {
		listBase = OpenGL.glGenLists(i);
	}
	
	void callListDirect(char c) {
		OpenGL.glCallList(listBase + c);
	}
}
