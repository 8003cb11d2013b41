/*
 * Keeps the OpenGL ES 2.0 state needed to draw a full-screen quad: shader and program handles,
 * matrices, and a vertex buffer. It also offers static helpers that compile a shader and turn any
 * pending GL error into an exception.
 */
package o;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class NoOpFragmentLifecycleCallbacks {
    /**
     * 20 floats: the four corners at ±1 in x and y, each followed by extra values of 0 or 1.
     */
    private static final float[] QUAD_VERTICES = {-1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    int fragmentShaderHandle;
    float[] modelMatrix = new float[16];
    float[] mvpMatrix = new float[16];
    int mvpMatrixHandle;
    int frameCounter = 0;
    int positionHandle;
    int programHandle;
    int textureHandle = -12345;
    FloatBuffer vertexBuffer;
    int vertexShaderHandle;

    public NoOpFragmentLifecycleCallbacks(int i) {
        // Four bytes per float. The buffer is a direct buffer in native byte order, which is the
        // form GL reads from.
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer = asFloatBuffer;
        // Rewinding to position 0 lets later reads start at the first vertex.
        asFloatBuffer.put(QUAD_VERTICES).position(0);
        Matrix.setIdentityM(this.modelMatrix, 0);
    }

    static int loadShader(int type, String source) {
        int glCreateShader = GLES20.glCreateShader(type);
        // Throws at once if creating the shader raised a GL error.
        checkGlError("glCreateShader type=" + type);
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        int[] compileStatus = new int[1];
        // 35713 is GL_COMPILE_STATUS. The query writes 0 into compileStatus when compilation
        // failed.
        GLES20.glGetShaderiv(glCreateShader, 35713, compileStatus, 0);
        if (compileStatus[0] == 0) {
            GLES20.glDeleteShader(glCreateShader);
            // On a failed compile the shader is deleted and 0 is returned, so callers must check
            // for 0 instead of catching an exception.
            return 0;
        }
        return glCreateShader;
    }

    public static void checkGlError(String operation) {
        int glGetError = GLES20.glGetError();
        // glGetError returns 0 when there is no error. Any other code aborts, with the operation
        // name and the code in the message.
        if (glGetError != 0) {
            throw new RuntimeException(operation + ": glError " + glGetError);
        }
    }
}
