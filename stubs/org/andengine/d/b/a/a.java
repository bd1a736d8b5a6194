// Stand-in for the engine's base live wallpaper service (outside code, kept under its obfuscated
// name). It hands on the wallpaper host's calls: the options when the service is created; on the
// first surface, resources, then scene, then populate, each through its callback; surface changes;
// visibility to resume or pause; touch events to the touch statics. While resumed, frames run on
// the main looper and call the engine's update handlers. Nothing is drawn.
package org.andengine.d.b.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class a extends WallpaperService {
    private static final long FRAME_MILLIS = 1000 / 60;

    /** The last touch: "down", "move", "up", or "none" once a frame has handled it. */
    public static String touchAction = "none";
    public static float touchX;
    public static float touchY;

    protected org.andengine.b.a_2 m_2;
    /** Set while paused. */
    protected boolean n_2;

    private final org.andengine.opengl.d.e vertexBufferManager = new org.andengine.opengl.d.e();
    private final org.andengine.opengl.util.c glState = new org.andengine.opengl.util.c();
    private final Handler frames = new Handler(Looper.getMainLooper());
    private boolean sceneCreated;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            m_2.a((now - lastFrame) / 1000f);
            lastFrame = now;
            frames.postDelayed(this, FRAME_MILLIS);
        }
    };

    public abstract org.andengine.b.c.b a();

    public abstract void a(org.andengine.f.a.a_2 resourcesCallback) throws Exception;

    public abstract void a(org.andengine.f.a.b sceneCallback) throws Exception;

    public abstract void a(org.andengine.c.b.e scene, org.andengine.f.a.c populateCallback) throws Exception;

    @Override
    public void onCreate() {
        super.onCreate();
        m_2 = new org.andengine.b.a_2(a());
    }

    @Override
    public void onDestroy() {
        c();
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /** Resume: frames run from now on. */
    public void b() {
        frames.removeCallbacks(frame);
        lastFrame = SystemClock.uptimeMillis();
        frames.postDelayed(frame, FRAME_MILLIS);
    }

    /** Pause: frames stop. */
    protected void c() {
        n_2 = true;
        m_2.c();
        frames.removeCallbacks(frame);
    }

    /** The surface changed size. */
    public void a(org.andengine.opengl.util.c glState, int width, int height) {
    }

    public org.andengine.b.a_2 k() {
        return m_2;
    }

    public org.andengine.opengl.d.e l() {
        return vertexBufferManager;
    }

    public org.andengine.opengl.c.e m() {
        return m_2.h();
    }

    /** Resources, then scene, then populate, each started by the one before through its callback. */
    private void createScene() throws Exception {
        a(new org.andengine.f.a.a_2() {
            @Override
            public void a() throws Exception {
                a.this.a(new org.andengine.f.a.b() {
                    @Override
                    public void a(org.andengine.c.b.e scene) throws Exception {
                        m_2.d(scene);
                        a.this.a(scene, new org.andengine.f.a.c() {
                            @Override
                            public void a() {
                                // the scene is complete
                            }
                        });
                    }
                });
            }
        });
    }

    class WallpaperEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            if (!sceneCreated) {
                sceneCreated = true;
                try {
                    createScene();
                } catch (Exception e) {
                    throw new IllegalStateException("the wallpaper's scene could not be created", e);
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            a.this.a(glState, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                b();
            } else {
                c();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchAction = "down";
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchAction = "move";
                    break;
                case MotionEvent.ACTION_UP:
                    touchAction = "up";
                    break;
                default:
                    return;
            }
            touchX = event.getX();
            touchY = event.getY();
        }
    }
}
