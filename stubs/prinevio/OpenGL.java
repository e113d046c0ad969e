// Stand-in for prinevio.OpenGL, the Java side of the "prinevio" native OpenGL library; every call goes to the library.
package prinevio;

import java.awt.Canvas;

/**
 * Declares only native methods and holds no Java state, so every result comes from the loaded
 * native library. The instance methods work on an AWT Canvas: init and prepareSurface return long
 * values, and setSurface, surfaceResized, swapBuffers and releaseSurface take such a long back.
 * The static methods carry OpenGL command names. Those that take a Java array also take a trailing
 * int after it.
 */
public class OpenGL {

    public native long init(Canvas canvas, int samples);

    public native long prepareSurface(Canvas canvas);

    public native boolean setSurface(long surface);

    public native void surfaceResized(long surface);

    public native void swapBuffers(long surface);

    public native void releaseSurface(Canvas canvas, long surface);

    public native void setSwapInterval(int interval);

    public native boolean method3589(String extension);

    public native boolean method3590();

    public native void method3591();

    public native void release();

    public static native void glActiveTexture(int a);
    public static native void glAlphaFunc(int a, float b);
    public static native void glAttachShader(int a, int b);
    public static native void glBegin(int a);
    public static native void glBindBufferARB(int a, int b);
    public static native void glBindFramebufferEXT(int a, int b);
    public static native void glBindProgramARB(int a, int b);
    public static native void glBindRenderbufferEXT(int a, int b);
    public static native void glBindTexture(int a, int b);
    public static native void glBlendFunc(int a, int b);
    public static native void glBlendFuncSeparate(int a, int b, int c, int d);
    public static native void glBlitFramebufferEXT(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j);
    public static native void glBufferDataARBa(int a, int b, long c, int d);
    public static native void glBufferDataARBub(int a, int b, byte[] c, int d, int e);
    public static native void glBufferSubDataARBa(int a, int b, int c, long d);
    public static native void glBufferSubDataARBub(int a, int b, int c, byte[] d, int e);
    public static native void glCallList(int a);
    public static native int glCheckFramebufferStatusEXT(int a);
    public static native void glClear(int a);
    public static native void glClearColor(float a, float b, float c, float d);
    public static native void glClearDepth(float a);
    public static native void glClientActiveTexture(int a);
    public static native void glColor3f(float a, float b, float c);
    public static native void glColor4ub(byte a, byte b, byte c, byte d);
    public static native void glColorMask(boolean a, boolean b, boolean c, boolean d);
    public static native void glColorMaterial(int a, int b);
    public static native void glColorPointer(int a, int b, int c, long d);
    public static native void glCompileShader(int a);
    public static native void glCompressedTexImage2Dub(int a, int b, int c, int d, int e, int f, int g, byte[] h, int i);
    public static native void glCopyPixels(int a, int b, int c, int d, int e);
    public static native void glCopyTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h);
    public static native void glCopyTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h);
    public static native void glCopyTexSubImage3D(int a, int b, int c, int d, int e, int f, int g, int h, int i);
    public static native int glCreateProgram();
    public static native int glCreateShader(int a);
    public static native void glCullFace(int a);
    public static native void glDeleteBuffersARB(int a, int[] b, int c);
    public static native void glDeleteFramebuffersEXT(int a, int[] b, int c);
    public static native void glDeleteLists(int a, int b);
    public static native void glDeleteProgram(int a);
    public static native void glDeleteRenderbuffersEXT(int a, int[] b, int c);
    public static native void glDeleteShader(int a);
    public static native void glDeleteTextures(int a, int[] b, int c);
    public static native void glDepthFunc(int a);
    public static native void glDepthMask(boolean a);
    public static native void glDepthRange(double a, double b);
    public static native void glDetachShader(int a, int b);
    public static native void glDisable(int a);
    public static native void glDisableClientState(int a);
    public static native void glDrawArrays(int a, int b, int c);
    public static native void glDrawBuffer(int a);
    public static native void glDrawElements(int a, int b, int c, long d);
    public static native void glEnable(int a);
    public static native void glEnableClientState(int a);
    public static native void glEnd();
    public static native void glEndList();
    public static native void glFinish();
    public static native void glFlush();
    public static native void glFogf(int a, float b);
    public static native void glFogfv(int a, float[] b, int c);
    public static native void glFogi(int a, int b);
    public static native void glFramebufferRenderbufferEXT(int a, int b, int c, int d);
    public static native void glFramebufferTexture2DEXT(int a, int b, int c, int d, int e);
    public static native void glGenBuffersARB(int a, int[] b, int c);
    public static native void glGenFramebuffersEXT(int a, int[] b, int c);
    public static native int glGenLists(int a);
    public static native int glGenProgramARB();
    public static native void glGenRenderbuffersEXT(int a, int[] b, int c);
    public static native void glGenTextures(int a, int[] b, int c);
    public static native void glGenerateMipmapEXT(int a);
    public static native void glGetFloatv(int a, float[] b, int c);
    public static native void glGetIntegerv(int a, int[] b, int c);
    public static native void glGetProgramInfoLog(int a, int b, int[] c, int d, byte[] e, int f);
    public static native void glGetProgramiv(int a, int b, int[] c, int d);
    public static native void glGetShaderInfoLog(int a, int b, int[] c, int d, byte[] e, int f);
    public static native void glGetShaderiv(int a, int b, int[] c, int d);
    public static native String glGetString(int a);
    public static native void glGetTexImagei(int a, int b, int c, int d, int[] e, int f);
    public static native int glGetUniformLocation(int a, String b);
    public static native void glHint(int a, int b);
    public static native void glLightModelfv(int a, float[] b, int c);
    public static native void glLightf(int a, int b, float c);
    public static native void glLightfv(int a, int b, float[] c, int d);
    public static native void glLinkProgram(int a);
    public static native void glLoadIdentity();
    public static native void glLoadMatrixf(float[] a, int b);
    public static native long glMapBufferARB(int a, int b);
    public static native void glMatrixMode(int a);
    public static native void glMultiTexCoord2f(int a, float b, float c);
    public static native void glNewList(int a, int b);
    public static native void glNormal3f(float a, float b, float c);
    public static native void glNormalPointer(int a, int b, long c);
    public static native void glOrtho(double a, double b, double c, double d, double e, double f);
    public static native void glPixelStorei(int a, int b);
    public static native void glPixelTransferf(int a, float b);
    public static native void glPolygonMode(int a, int b);
    public static native void glPopMatrix();
    public static native void glProgramStringARB(int a, int b, String c);
    public static native void glPushMatrix();
    public static native void glRasterPos2i(int a, int b);
    public static native void glReadBuffer(int a);
    public static native void glReadPixelsi(int a, int b, int c, int d, int e, int f, int[] g, int h);
    public static native void glRenderbufferStorageEXT(int a, int b, int c, int d);
    public static native void glRenderbufferStorageMultisampleEXT(int a, int b, int c, int d, int e);
    public static native void glRotatef(float a, float b, float c, float d);
    public static native void glScalef(float a, float b, float c);
    public static native void glScissor(int a, int b, int c, int d);
    public static native void glShadeModel(int a);
    public static native void glShaderSource(int a, String b);
    public static native void glTexCoord2f(float a, float b);
    public static native void glTexCoordPointer(int a, int b, int c, long d);
    public static native void glTexEnvf(int a, int b, float c);
    public static native void glTexEnvfv(int a, int b, float[] c, int d);
    public static native void glTexEnvi(int a, int b, int c);
    public static native void glTexGenfv(int a, int b, float[] c, int d);
    public static native void glTexGeni(int a, int b, int c);
    public static native void glTexImage1Dub(int a, int b, int c, int d, int e, int f, int g, byte[] h, int i);
    public static native void glTexImage2Df(int a, int b, int c, int d, int e, int f, int g, int h, float[] i, int j);
    public static native void glTexImage2Di(int a, int b, int c, int d, int e, int f, int g, int h, int[] i, int j);
    public static native void glTexImage2Dub(int a, int b, int c, int d, int e, int f, int g, int h, byte[] i, int j);
    public static native void glTexImage3Dub(int a, int b, int c, int d, int e, int f, int g, int h, int i, byte[] j, int k);
    public static native void glTexParameteri(int a, int b, int c);
    public static native void glTexSubImage2Di(int a, int b, int c, int d, int e, int f, int g, int h, int[] i, int j);
    public static native void glTexSubImage2Dub(int a, int b, int c, int d, int e, int f, int g, int h, byte[] i, int j);
    public static native void glTranslatef(float a, float b, float c);
    public static native void glUnmapBufferARB(int a);
    public static native void glUseProgram(int a);
    public static native void glVertex2f(float a, float b);
    public static native void glVertex2i(int a, int b);
    public static native void glVertexPointer(int a, int b, int c, long d);
    public static native void glViewport(int a, int b, int c, int d);
}
