/*
 * Shows the camera preview in an OpenGL ES 2.0 view that a CameraRenderer draws only on request,
 * and hands raw preview frames to a PreviewDataListener on a dedicated background HandlerThread. A
 * MSG_START_PREVIEW message carrying a SurfaceTexture connects the texture to the camera, picks a
 * frame rate from the preview size and starts the preview. After that, each new texture frame
 * triggers a redraw, and the first frame that finds a camera installs this view as the camera's
 * preview callback. Each preview byte array goes through MessageHandler back into handleMessage2,
 * which posts the listener call onto that same thread. Measurement keeps the view at the aspect
 * ratio set by setPreviewSize.
 */
package com.netease.livestreamingFilter.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;

import com.netease.LSMediaCapture.MediaCaptureParam;
import com.netease.LSMediaCapture.VideoCameraManager;
import com.netease.livestreamingFilter.filter.FilterManager;
import com.netease.livestreamingFilter.render.CameraRenderer;
import com.netease.livestreamingFilter.render.MessageListener;

public class CameraSurfaceView extends BaseGLSurfaceView implements
		SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback, MessageListener {

	public static final int FILTER_NONE = 0;
	public static final int FILTER_1 = 1;

	public static final int TYPE_NONE = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;

	public static final int FLAG_4 = 0x00000004;
	public static final int FLAG_8 = 0x00000008;
	public static final int FLAG_16 = 0x00000010;
	public static final int FLAG_32 = 0x00000020;

	public static final int MASK_6 = 0x00000006;
	public static final int MASK_2 = 0x00000002;

	private static final String LOG_TAG = "CameraSurfaceView";

	private static int resetCount = 0;

	/**
	 * Both values are set by setPreviewSize to the screen's pixel size. measureWidth and
	 * measureHeight use them as the size when a spec is UNSPECIFIED, or as an upper bound when it
	 * is AT_MOST.
	 */
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Height divided by width of the preview, with the longer side along the screen's longer axis.
	 * For 1280x720 on a portrait screen it is 1280/720, about 1.78.
	 */
	private float aspectRatio;
	
	private PreviewDataListener previewDataListener;
	public FilterManager filterManager;

	private HandlerThread handlerThread;

	private MessageHandler messageHandler;

	private CameraRenderer renderer;

	private VideoCameraManager cameraManager;

	public int logLevel;

	private MediaCaptureParam mediaCaptureParam;

	private WindowManager windowManager;

	// Model / API level pairs consulted by isDeviceSupported()
	DeviceSpec[] supportedDevices = new DeviceSpec[] {
			new DeviceSpec("SM-N9009", 19), new DeviceSpec("XT1060", 19),
			new DeviceSpec("HTC E9pw", 21), new DeviceSpec("OPPO R7t", 19),
			new DeviceSpec("HONOR H30-L01", 19),
			new DeviceSpec("SM-G9008V", 21), new DeviceSpec("Nexus 9", 22),
			new DeviceSpec("HTC_D820u", 19), new DeviceSpec("HTC M9w", 21),
			new DeviceSpec("Coolpad 8675-W00", 19),
			new DeviceSpec("MI 4C", 19), new DeviceSpec("Redmi Note 2", 21) };

	DeviceModelInfo[] blockedDevices = new DeviceModelInfo[] { new DeviceModelInfo(
			"L39h", 19) };

	/**
	 * Holds the result of isDeviceSupported, read back through isSupported.
	 */
	private boolean deviceSupported = false;

	/**
	 * True once this view is the camera's preview callback. The pause and reset methods clear it
	 * so that the next onFrameAvailable installs the callback again.
	 */
	private boolean previewCallbackSet = false;

	/**
	 * These are the width and height passed to the preview listener with every frame. They are
	 * overwritten by the camera manager's preview size when the preview starts.
	 */
	private int cameraWidth = 0;
	private int cameraHeight = 0;
	private int requestedWidth = 0;
	private int requestedHeight = 0;

	/**
	 * Volatile so that a write made by the pause or resume methods on one thread is seen by other
	 * threads.
	 */
	private volatile boolean renderPaused = false;

	private boolean screenShotEnabled = false;

	private String screenShotPath = null;

	/**
	 * Pushed to the FilterManager by both setMediaCaptureParam and setStaticTimeInterval.
	 */
	public int timeInterval = 1;

	public CameraSurfaceView(Context context) {
		super(context);
		initView(context);
	}

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * True only when Build.MODEL equals a listed model exactly and the running API level equals
	 * that entry's level. A listed model on any other API level gives false.
	 */
	public boolean isDeviceSupported() {
		boolean bInWhitelist = false;
		String model = Build.MODEL;
		int api = Build.VERSION.SDK_INT;
		for (int i = 0; i < supportedDevices.length; i++) {
			if (model.equals(supportedDevices[i].getModel())) {
				if (api == supportedDevices[i].getApi()) {
					bInWhitelist = true;
				}
			}
		}
		return bInWhitelist;
	}

	/**
	 * The GL client version must be set before setRenderer. The handler thread must be started
	 * before its Looper is handed to MessageHandler, because getLooper needs a running thread.
	 */
	private void initView(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceSupported = true;
        }

		deviceSupported = isDeviceSupported();

		// init must run before getInstance so that the singleton is bound to this view.
		FilterManager.init(this);
		filterManager = FilterManager.getInstance();

		setEGLContextClientVersion(2);

		handlerThread = new HandlerThread("CameraHandlerThread");
		handlerThread.start();

		messageHandler = new MessageHandler(handlerThread.getLooper(), this);

		renderer = new CameraRenderer(this);
		setRenderer(renderer);

		// With WHEN_DIRTY, a frame is drawn only when requestRender is called, which
		// onFrameAvailable does for each camera frame.
		setRenderMode(RENDERMODE_WHEN_DIRTY);

	}

	public void setScreenShotPath(String screenShotPath) {
		this.screenShotPath = screenShotPath;
	}

	public void enableScreenShot() {
		this.screenShotEnabled = true;
	}

	public void setVideoCameraManager(VideoCameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void setWindowManager(WindowManager windowManager) {
		this.windowManager = windowManager;
	}

	public void setRequestedSize(int width, int height) {
		requestedWidth = width;
		requestedHeight = height;
	}

	/**
	 * Sets the size reported to the preview listener. A later MSG_START_PREVIEW replaces it with
	 * the camera's actual preview size.
	 */
	public void setViewSize(int width, int height) {
		this.cameraWidth = width;
		this.cameraHeight = height;
		
	}

	/**
	 * Also pushes the current timeInterval, so the filter manager receives it even if
	 * setStaticTimeInterval was never called.
	 */
	public void setMediaCaptureParam(MediaCaptureParam param) {
		this.mediaCaptureParam = param;
		filterManager.setMediaCaptureParam(mediaCaptureParam);
		filterManager.setTimeInterval(timeInterval);
	}

	public MediaCaptureParam getMediaCaptureParam() {
		return mediaCaptureParam;
	}

	public void resetPreviewCallback() {
		previewCallbackSet = false;
	}

	/**
	 * Clearing previewCallbackSet makes the next onFrameAvailable reattach the camera preview
	 * callback.
	 */
	public void pauseRendering() {
		renderPaused = true;
		previewCallbackSet = false;
	}

	/**
	 * Unlike the other pause methods, this one also zeroes the static resetCount, which is shared
	 * by every instance.
	 */
	public void resetAndPause() {
		resetCount = 0;
		renderPaused = true;
		previewCallbackSet = false;
	}

	public void suspendRendering() {
		renderPaused = true;
		previewCallbackSet = false;
	}

	public void resumeRendering() {
		renderPaused = false;
		renderer.resume();
	}

	public CameraRenderer getRenderer() {
		return renderer;
	}

	public MessageHandler getMessageHandler() {
		return messageHandler;
	}

	public boolean isSupported() {
		return deviceSupported;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Pending start and frame messages are dropped first. renderer.release is then queued with
	 * queueEvent so that it runs on the GL thread, and only after that is super.onPause called.
	 */
	@Override
	public void onPause() {
		messageHandler.removeCallbacksAndMessages(null);
		queueEvent(new Runnable() {
			@Override
			public void run() {
				renderer.release();
			}
		});
		super.onPause();
	}

	/**
	 * Pending messages are cleared before the looper quits. After quit, the handler can no longer
	 * deliver messages, and an exception from quit or interrupt is only printed.
	 */
	public void releaseHandlerThread() {
		messageHandler.removeCallbacksAndMessages(null);
		if (!handlerThread.isInterrupted()) {
			try {
				handlerThread.quit();
				handlerThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setFilter(int type) {
		renderer.setFilter(type);
	}

	public void setFilterIntensity(int intensity) {
		renderer.setFilterIntensity(intensity);
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * On every new texture frame, this asks for a redraw. If the preview callback is not installed
	 * yet and a camera exists, it installs it; otherwise it logs and tries again on the next
	 * frame.
	 */
	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		requestRender();
		if (!previewCallbackSet) {
			if (cameraManager != null && cameraManager.getCamera() != null) {
				cameraManager.getCamera().setPreviewCallback(this);
				previewCallbackSet = true;
			} else {
				Log.i(LOG_TAG,
						"netease livestreaming:error:onFrameAvailable error");
			}
		}
	}

	/**
	 * Frames are dropped when no listener is set. Otherwise the byte array is sent unchanged to
	 * the handler thread, so that the listener does not run on the camera's callback thread.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (previewDataListener != null) {
			messageHandler.obtainMessage(MessageHandler.MSG_FRAME_AVAILABLE, data).sendToTarget();
		}
	}

	/**
	 * A pair of device model name and API level, matched exactly by isDeviceSupported.
	 */
	public class DeviceSpec {
		private String model;
		private int api;

		public DeviceSpec(String model, int api) {
			this.model = model;
			this.api = api;
		}

		public String getModel() {
			return model;
		}

		public int getApi() {
			return api;
		}
	}

	/**
	 * Same shape as DeviceSpec. It is used for the blockedDevices entries.
	 */
	public class DeviceModelInfo {
		private String model;
		private int api;

		public DeviceModelInfo(String model, int api) {
			this.model = model;
			this.api = api;
		}

		public String getModel() {
			return model;
		}

		public int getApi() {
			return api;
		}
	}

	/**
	 * Runs on the looper it was given and forwards every message unchanged to
	 * listener.handleMessage2.
	 */
	public static class MessageHandler extends Handler {
		public static final int MSG_START_PREVIEW = 1001;
		public static final int MSG_FRAME_AVAILABLE = 1002;
		private MessageListener listener;

		public MessageHandler(Looper looper, MessageListener listener) {
			super(looper);
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			listener.handleMessage2(msg);
		}
	}

	/**
	 * Runs on the handler thread. Each case posts a Runnable back to the same thread instead of
	 * working inline, so the work runs after any messages already queued there.
	 */
	@Override
	public void handleMessage2(Message msg) {
		switch (msg.what) {
		case MessageHandler.MSG_START_PREVIEW:
			final SurfaceTexture surfaceTexture = (SurfaceTexture) msg.obj;
			// The frame listener is registered before the preview starts, so the very first frame
			// reaches onFrameAvailable.
			surfaceTexture.setOnFrameAvailableListener(this);
			messageHandler.post(new Runnable() {
				@Override
				public void run() {
					cameraManager.setSurfaceTexture(surfaceTexture);

					cameraWidth = cameraManager.getPreviewWidth();
					cameraHeight = cameraManager.getPreviewHeight();
					
					// Capture frame rate depends on the preview resolution
					int defaultFrameRate = 20;
					if ((cameraWidth == 800 && cameraHeight == 600)) {
						defaultFrameRate = 25;
					}
					if ((cameraWidth == 640 && cameraHeight == 480)) {
						defaultFrameRate = 20;
					} else if (cameraWidth == 320 && cameraHeight == 240) {
						defaultFrameRate = 15;
					}
					
					// This sleeps for one second on the handler thread before starting the
					// preview, so any other messages on this thread wait until it finishes.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					cameraManager.startPreview(cameraWidth, cameraHeight, windowManager.getDefaultDisplay().getRotation(), defaultFrameRate);
					
					// Called only after startPreview returns.
					mediaCaptureParam.onPreviewStarted();
				}
			});
			break;
			
		case MessageHandler.MSG_FRAME_AVAILABLE:
			final byte[] rawImage = (byte[]) msg.obj;
			messageHandler.post(new Runnable() {
				@Override
				public void run() {
					// Reports the width and height recorded at preview start, or the ones from
					// setViewSize if the preview has not started yet.
					previewDataListener.onPreviewData(rawImage, cameraManager.getCamera(), cameraWidth, cameraHeight);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Orients the given size to the screen: on a portrait screen the smaller side becomes the
	 * width, otherwise the larger side does. aspectRatio is height over width; for example,
	 * 640x480 on a 1080x1920 screen gives 480 by 640, a ratio of about 1.333. The surface fields
	 * are then replaced by the screen size, which onMeasure uses as bounds.
	 */
	@Override
	public void setPreviewSize(int width, int height) {
		int screenW = getResources().getDisplayMetrics().widthPixels;
		int screenH = getResources().getDisplayMetrics().heightPixels;
		if (screenW < screenH) {
			surfaceWidth = width < height ? width : height;
			surfaceHeight = width < height ? height : width;
		} else {
			surfaceWidth = width > height ? width : height;
			surfaceHeight = width > height ? height : width;
		}
		aspectRatio = (float) surfaceHeight / surfaceWidth;
		surfaceWidth = screenW;
		surfaceHeight = screenH;
		requestLayout();
	}

	/**
	 * Until setPreviewSize has run, both sizes are 0 and default measuring applies. Otherwise, if
	 * the available height over width exceeds aspectRatio, the full height is used and the width
	 * is derived; if not, the full width is used and the height is derived. For example, ratio
	 * 1.333 with 1080x1920 offered gives height 1920 and width of roughly 1440, wider than
	 * offered.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int previewW = MeasureSpec.getSize(widthMeasureSpec);
		int previewWMode = MeasureSpec.getMode(widthMeasureSpec);
		int previewH = MeasureSpec.getSize(heightMeasureSpec);
		int previewHMode = MeasureSpec.getMode(heightMeasureSpec);

		int measuredWidth;
		int measuredHeight;
		if (surfaceWidth > 0 && surfaceHeight > 0) {
			measuredHeight = (int) (measureWidth(previewW, previewWMode) * aspectRatio);
			if (previewHMode != MeasureSpec.UNSPECIFIED && measuredHeight > previewH) {
				measuredWidth = (int) (previewH / aspectRatio);
			}

			if (measureHeight(previewH, previewHMode) * 1.0 / measureWidth(previewW, previewWMode) > aspectRatio) {
				measuredHeight = measureHeight(previewH, previewHMode);
				measuredWidth = (int) (measuredHeight / aspectRatio);
			} else {
				measuredWidth = measureWidth(previewW, previewWMode);
				measuredHeight = (int) (measuredWidth * aspectRatio);
			}
			setMeasuredDimension(measuredWidth, measuredHeight);

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * UNSPECIFIED gives the stored surface width, EXACTLY gives the offered size, and AT_MOST
	 * gives the smaller of the two.
	 */
	protected int measureWidth(int previewW, int previewWMode) {
		int measuredWidth;
		if (previewWMode == MeasureSpec.UNSPECIFIED) {
			measuredWidth = surfaceWidth;
		} else if (previewWMode == MeasureSpec.EXACTLY) {
			measuredWidth = previewW;
		} else {
			measuredWidth = Math.min(previewW, surfaceWidth);
		}
		return measuredWidth;
	}

	/**
	 * Same rules as measureWidth, applied to height and surfaceHeight.
	 */
	protected int measureHeight(int previewH, int previewHMode) {
		int measuredHeight;
		if (previewHMode == MeasureSpec.UNSPECIFIED) {
			measuredHeight = surfaceHeight;
		} else if (previewHMode == MeasureSpec.EXACTLY) {
			measuredHeight = previewH;
		} else {
			measuredHeight = Math.min(previewH, surfaceHeight);
		}
		return measuredHeight;
	}

	public void setPreviewDataListener(PreviewDataListener previewDataListener) {
		this.previewDataListener = previewDataListener;
	}

	/**
	 * Called on the handler thread with the raw frame, the current camera and the recorded preview
	 * width and height.
	 */
	public interface PreviewDataListener {
		void onPreviewData(byte[] dataBytes, Camera camera, int width,
				int height);
	}

	public FilterManager getFilterManager() {
		return filterManager;
	}

	/**
	 * Stores the interval and pushes it to the filter manager at once.
	 */
	public void setStaticTimeInterval(int interval) {
		timeInterval = interval;
		filterManager.setTimeInterval(timeInterval);
	}

}
