/*
 * The constructor creates an EGL context on the output surface and makes it current. It then
 * creates an external texture and wraps it in a SurfaceTexture and a Surface, which
 * getDecodeSurface hands to the producer. start() loops on its calling thread. When
 * onFrameAvailable has flagged a new image, the loop latches it into the texture. Each pass draws
 * the texture over the whole output, timestamps and swaps the frame, calls onUpdate and sleeps out
 * the rest of the interval. stop() sets a flag that ends the loop, after which start() releases
 * the surfaces and EGL objects.
 */
package com.norronor.library_amap.ui.map.navi.glec;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Copies what is drawn on its decode surface (a SurfaceTexture a virtual display renders into) to
 * the given output surface (an encoder's input surface) at a fixed frame rate, telling the callback
 * after each frame.
 */
public class EGLRender implements SurfaceTexture.OnFrameAvailableListener {

    public interface onFrameCallBack {
        void onUpdate();

        void onCutScreen(Bitmap bitmap);
    }

    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\nattribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_Position = aPosition;\n  vTexCoord = (uTexMatrix * aTexCoord).xy;\n}\n";
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    /**
     * There are four vertices, each an x,y clip position followed by an s,t texture coordinate (16
     * bytes per vertex). They run bottom-left, bottom-right, top-left, top-right, so a triangle
     * strip covers the whole viewport.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    private final Surface outputSurface;
    private final int width;
    private final int height;
    private final long frameIntervalMs;
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private SurfaceTexture surfaceTexture;
    private Surface decodeSurface;
    private final float[] texMatrix = new float[16];
    private int program;
    private int textureId;
    /**
     * Both flags are volatile because stop() and onFrameAvailable may be called from threads other
     * than the render loop.
     */
    private volatile boolean stopped;
    private volatile boolean frameAvailable;
    private onFrameCallBack callBack;

    public EGLRender(Surface surface, int width, int height, int fps) {
        this.outputSurface = surface;
        this.width = width;
        this.height = height;
        // For example, 30 fps gives 1000 / 30 = 33 ms, and a fps of 0 or below is clamped to 1,
        // giving 1000 ms.
        this.frameIntervalMs = 1000L / Math.max(1, fps);
        setUpEgl();
        // GL calls need a current context, so the context is made current before the texture and
        // program are created.
        makeCurrent();
        setUpTexture();
    }

    public void setCallBack(onFrameCallBack callBack) {
        this.callBack = callBack;
    }

    /** The surface to render into (the virtual display's surface). */
    public Surface getDecodeSurface() {
        return decodeSurface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // This only sets a flag; the texture is updated in start(), on the thread that renders
        // with the context.
        frameAvailable = true;
    }

    /** Renders frames on the calling thread until stop(). */
    public void start() {
        makeCurrent();
        while (!stopped) {
            long begin = System.currentTimeMillis();
            // Without a new image the last latched one is drawn again, so the output keeps its
            // frame rate while the source is still.
            if (frameAvailable) {
                frameAvailable = false;
                surfaceTexture.updateTexImage();
                // The transform matrix maps the quad's texture coordinates onto the latched
                // buffer; it is the identity until the first frame.
                surfaceTexture.getTransformMatrix(texMatrix);
            }
            drawFrame();
            // The presentation time, in nanoseconds from System.nanoTime, stamps the frame for
            // whatever reads the output surface.
            EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, System.nanoTime());
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
            if (callBack != null) {
                callBack.onUpdate();
            }
            // For example, with a 33 ms interval and a 10 ms pass the loop sleeps 23 ms; a pass of
            // 33 ms or longer starts the next one at once.
            long rest = frameIntervalMs - (System.currentTimeMillis() - begin);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop like stop(), and the resources are still released
                    // below.
                    break;
                }
            }
        }
        release();
    }

    public void stop() {
        stopped = true;
    }

    private void setUpEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        // EGL_RECORDABLE_ANDROID asks for a config whose surfaces an encoder input surface can
        // accept, with 8-bit RGB and GLES 2 rendering.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is requested, and the first match is used for both the context and the
        // window surface.
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0);
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], outputSurface, new int[]{EGL14.EGL_NONE}, 0);
    }

    private void makeCurrent() {
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    private void setUpTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(textureId);
        // The producer's buffers get the output's size, so the copy is drawn one to one into the
        // same viewport.
        surfaceTexture.setDefaultBufferSize(width, height);
        surfaceTexture.setOnFrameAvailableListener(this);
        decodeSurface = new Surface(surfaceTexture);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        android.opengl.Matrix.setIdentityM(texMatrix, 0);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private void drawFrame() {
        // GL reads vertex data from native memory, so the quad goes into a direct buffer in native
        // byte order, allocated anew for each frame.
        FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        // Moving to position 2 makes the same buffer start at the texture coordinates, and the
        // 16-byte stride steps from vertex to vertex.
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Four strip vertices give the two triangles that fill the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void release() {
        decodeSurface.release();
        surfaceTexture.release();
        // The context is unbound before its surface and context are destroyed, and the display is
        // terminated last.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);
    }
}
