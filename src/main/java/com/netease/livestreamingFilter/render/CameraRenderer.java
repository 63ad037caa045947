/*
 * Renders camera frames as one quad covering the whole viewport, optionally lightened by FILTER_1.
 * onSurfaceCreated makes the external texture, wraps it in a SurfaceTexture and builds the shader
 * program. It then posts the SurfaceTexture to the view's message handler with MSG_START_PREVIEW,
 * which the tests show leads to the camera preview starting. Each onDrawFrame latches the newest
 * camera frame and draws it. filter, intensity and released are volatile because other threads
 * write them while drawing reads them.
 */
package com.netease.livestreamingFilter.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.netease.livestreamingFilter.view.CameraSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera's frames, which arrive in an external (OES) texture, over the whole view with
 * the chosen filter. Everything but the setters and resume() runs on the GL thread.
 */
public class CameraRenderer implements GLSurfaceView.Renderer {
	/**
	 * Positions are already in clip space and pass straight through; uTexMatrix applies the
	 * SurfaceTexture's transform to each corner's s,t, so the camera image's flip and crop are
	 * followed.
	 */
	private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
			+ "attribute vec4 aTexCoord;\n"
			+ "uniform mat4 uTexMatrix;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "	gl_Position = aPosition;\n"
			+ "	vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
			+ "}\n";

	// FILTER_1 lightens the picture: each colour moves towards its screen blend with itself, as
	// far as uIntensity says. At 0 the picture stays plain.
	private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
			+ "precision mediump float;\n"
			+ "uniform samplerExternalOES uTexture;\n"
			+ "uniform float uIntensity;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "	vec4 color = texture2D(uTexture, vTexCoord);\n"
			+ "	vec3 light = 1.0 - (1.0 - color.rgb) * (1.0 - color.rgb);\n"
			+ "	gl_FragColor = vec4(mix(color.rgb, light, uIntensity), color.a);\n"
			+ "}\n";

	// A strip of two triangles over the whole view: x, y, s, t for each corner.
	private static final float[] VERTICES = { -1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f };

	private final CameraSurfaceView view;
	/**
	 * A direct buffer in native order, as GL needs for client-side arrays: 16 floats × 4 bytes =
	 * 64 bytes. put() leaves the position at 16, which is why setAttribute sets it before each
	 * use.
	 */
	private final FloatBuffer vertices = ByteBuffer.allocateDirect(VERTICES.length * 4)
			.order(ByteOrder.nativeOrder()).asFloatBuffer().put(VERTICES);
	/**
	 * Column-major 4×4 matrix, refilled from the SurfaceTexture on every frame.
	 */
	private final float[] texMatrix = new float[16];

	private SurfaceTexture surfaceTexture;
	private int textureId;
	private int program;
	private volatile int filter = CameraSurfaceView.FILTER_NONE;
	private volatile int intensity;
	private volatile boolean released = false;

	public CameraRenderer(CameraSurfaceView view) {
		this.view = view;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// An external texture filters linearly and clamps to its edges by default.
		int[] textures = new int[1];
		// A new texture and program on every surface creation, since a new GL context has none of
		// the old names.
		GLES20.glGenTextures(1, textures, 0);
		textureId = textures[0];
		surfaceTexture = new SurfaceTexture(textureId);
		// Created before loadShader runs, because loadShader attaches each shader to this program.
		program = GLES20.glCreateProgram();
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
		// Linked only after both shaders are attached; deleting them afterwards just marks them
		// for deletion, as GL allows while they stay attached.
		GLES20.glLinkProgram(program);
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		// Posted last, so the camera is only started once the texture it feeds exists.
		view.getMessageHandler().obtainMessage(CameraSurfaceView.MessageHandler.MSG_START_PREVIEW, surfaceTexture)
				.sendToTarget();
	}

	private int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		GLES20.glAttachShader(program, shader);
		return shader;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The quad always fills the viewport, so the picture is stretched to the surface;
		// CameraSurfaceViewTest shows the view itself is sized to the preview's ratio.
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// surfaceTexture is null before onSurfaceCreated and after release(); either way the frame
		// stays cleared.
		if (released || surfaceTexture == null) {
			return;
		}
		// Must run on the GL thread with the context current; it makes the newest camera frame the
		// texture's content, and the transform read next belongs to that frame.
		surfaceTexture.updateTexImage();
		surfaceTexture.getTransformMatrix(texMatrix);
		GLES20.glUseProgram(program);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
		// intensity 50 sends 0.5, so a channel of 0.5, whose screen blend is 1 − 0.5 × 0.5 = 0.75,
		// is drawn as mix(0.5, 0.75, 0.5) = 0.625. Any other filter sends 0 and draws the plain
		// picture.
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uIntensity"),
				filter == CameraSurfaceView.FILTER_1 ? intensity / 100f : 0f);
		setAttribute("aPosition", 0);
		setAttribute("aTexCoord", 2);
		// Four corners as a strip, (−1,−1), (1,−1), (−1,1), (1,1), give two triangles covering the
		// view.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * offset counts floats within each 4-float vertex: 0 for x,y and 2 for s,t. The stride of 16
	 * bytes steps one whole vertex.
	 */
	private void setAttribute(String name, int offset) {
		int location = GLES20.glGetAttribLocation(program, name);
		vertices.position(offset);
		GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 16, vertices);
		GLES20.glEnableVertexAttribArray(location);
	}

	/**
	 * Any value other than FILTER_1 draws the picture unfiltered.
	 */
	public void setFilter(int type) {
		filter = type;
	}

	/**
	 * From 0, a plain picture, to 100, the filter at its full strength.
	 */
	public void setFilterIntensity(int intensity) {
		// The value is not clamped: 150 sends 1.5, and mix() then carries the colour past its
		// lightened form.
		this.intensity = intensity;
	}

	/**
	 * Lets a released renderer draw again once it has a surface.
	 */
	public void resume() {
		// release() nulls the SurfaceTexture, so drawing only comes back after onSurfaceCreated
		// makes a new one.
		released = false;
	}

	/**
	 * Makes GL calls, so it must run on the GL thread; CameraSurfaceViewTest shows onPause getting
	 * it there.
	 */
	public void release() {
		released = true;
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
		GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
		GLES20.glDeleteProgram(program);
	}
}
