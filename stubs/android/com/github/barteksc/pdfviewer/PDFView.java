// Stand-in for barteksc AndroidPdfViewer's PDFView (not served; its pdfium core is native): a
// renderer backed by PdfBox-Android. load() reads the document on a worker thread, then on the
// main thread reports the page count to onLoad, or the failure to onError, and shows the first
// page fitted to the view's width; with swipe on, a horizontal fling turns the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one page at a time, scaled to the view's width and cut off below, with no zoom or
 * scrolling, unlike the real viewer, which scrolls through all pages and zooms. Configurator.load
 * parses the document on a worker thread and then posts show(), which closes any earlier document
 * and goes back to page 0, then sets the swipe flag and calls onLoad. A fling at least as fast
 * across as up or down moves one page: leftward goes forward, and nothing happens past either end.
 */
public class PDFView extends View {
    private final GestureDetector gestures;
    private PDDocument document;
    private int page;
    /** The last page drawn, at the view's width. */
    private Bitmap shown;
    private int shownPage;
    private boolean swipeEnabled;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return swipeEnabled;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (document == null || Math.abs(velocityX) < Math.abs(velocityY)) return false;
                int next = page + (velocityX < 0 ? 1 : -1);
                if (next < 0 || next >= document.getNumberOfPages()) return false;
                page = next;
                invalidate();
                return true;
            }
        });
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(() -> stream);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> getContext().getContentResolver().openInputStream(uri));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (swipeEnabled && gestures.onTouchEvent(event)) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (document == null || getWidth() == 0) return;
        if (shown == null || shownPage != page || Math.abs(shown.getWidth() - getWidth()) > 1) {
            try {
                shown = new PDFRenderer(document).renderImage(page,
                        getWidth() / document.getPage(page).getCropBox().getWidth());
                shownPage = page;
            } catch (IOException | RuntimeException e) {
                Log.w("PDFView", "page " + page + " not drawn", e);
                return;
            }
        }
        canvas.drawBitmap(shown, 0, 0, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        show(null);
    }

    private void show(PDDocument loaded) {
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
                // nothing is left to release
            }
        }
        document = loaded;
        page = 0;
        shown = null;
        invalidate();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private boolean swipe = true;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public void load() {
            PDFBoxResourceLoader.init(getContext().getApplicationContext());
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = source.open()) {
                    PDDocument loaded = PDDocument.load(in);
                    main.post(() -> {
                        show(loaded);
                        swipeEnabled = swipe;
                        if (onLoad != null) onLoad.loadComplete(loaded.getNumberOfPages());
                    });
                } catch (IOException | RuntimeException e) {
                    main.post(() -> {
                        if (onError != null) onError.onError(e);
                    });
                }
            }, "PDFView-load").start();
        }
    }
}
