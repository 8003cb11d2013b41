/*
 * Shows one thumbnail per document page as items in a RecyclerView, sizing each item from the
 * style object and placing paired pages side by side when dual-page mode is on. Binding first sets
 * per-position margins and gravity and shows a placeholder drawable. When the document is present
 * and the thumbnail height is nonzero, it then starts an asynchronous render whose bitmap is
 * framed by ThumbnailMapper, turned into a drawable, and delivered on the main thread to
 * ThumbnailResultConsumer. Single-page binding also runs a reflective consistency check on cached
 * static values before setting margins. Clicks reach the listener through PageViewHolder, using
 * the page index tagged on the image view.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.internal.am;
import com.pspdfkit.internal.b4;
import com.pspdfkit.internal.em;
import com.pspdfkit.internal.ge;
import com.pspdfkit.internal.km;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.la;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.n8;
import com.pspdfkit.internal.p5;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.ti;
import com.pspdfkit.internal.uf;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds all layout and paint state for the strip; updateStyle must have run before views are
 * created, which the constructor guarantees, and must be called again after the style changes so
 * sizes and ratios follow it.
 */
public final class WipeDataMigrationOperation extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * These tables, seeds, flags and key feed the three decode methods and the string decoder; in
     * the code shown they are assigned only here and in the static block.
     */
    public static final byte[] memberNameData = {};
    public static final int memberNameSeed;
    public static final byte[] fieldNameData;
    public static final int fieldNameSeed;
    private static byte[] typeNameData;
    public static final int typeNameSeed;
    private static boolean decodeFromBytes;
    private static char[] cipherAlphabet;
    private static boolean decodeFromChars;
    private static int cipherKey;

    public final ld document;
    /**
     * Read from configuration.getLifecycle(); it flips page pairing in isCurrentPage and is passed
     * to every ge.a call and to ThumbnailMapper.
     */
    public final boolean reversed;
    /**
     * When true, binding uses the paired-page branches for margins and gravity, isCurrentPage
     * folds positions into pairs, and ThumbnailMapper may trim one side of the framed bitmap.
     */
    public final boolean dualPage;
    /**
     * Compared against the folded position from isCurrentPage, so in dual-page mode it should hold
     * the first position of a pair.
     */
    public int selectedIndex;
    /**
     * Consulted on every render; items from each provider are appended in list order, and null or
     * empty results are skipped.
     */
    public final List<PageContentProvider> providers;
    /**
     * Defaults to false and is copied into the render options of each thumbnail at bind time, so a
     * change only shows up on the next bind.
     */
    public boolean enabled;
    private final Context context;
    private final OnPageClickListener listener;
    private final int pageMargin;
    /**
     * Captured once from the selected paint, truncated to int; each container grows by twice this
     * value in both directions.
     */
    private final int strokeWidthPx;
    private final PageRenderSettings sizing;
    private final int rotation;
    private final boolean mirrored;
    /**
     * Supplies the two colors, the item width and the thumbnail height that updateStyle copies
     * into the adapter.
     */
    public final km style;
    private final Paint normalPaint;
    private final Paint selectedPaint;
    /**
     * Shared by all renders to draw bitmaps and, for the current page, the rounded background;
     * bitmap filtering smooths the scaled draw.
     */
    private final Paint fillPaint;
    private final ArrayList<com.pspdfkit.annotations.AnnotationType> annotationTypes;
    /**
     * Used as the item's content width in onCreateViewHolder and as one factor of the ratio
     * denominators in updateStyle.
     */
    private int columns;
    /**
     * A value of 0 skips rendering entirely in onBindViewHolder, leaving only the placeholder.
     */
    private int thumbnailHeight;
    /**
     * The three scaled values are per-square-pixel ratios; ThumbnailMapper multiplies them by the
     * rendered bitmap's area to get pixel sizes.
     */
    private float scaledBorderWidth;
    private float scaledStrokeWidth;
    private float scaledCornerRadius;
    /**
     * True when the document binds on the right edge; passed to ge.a and ThumbnailMapper to pick
     * which side of a pair a page sits on.
     */
    final boolean rightEdge;

    static {
        memberNameSeed = 128;
        fieldNameData = new byte[]{};
        fieldNameSeed = 67;
        typeNameData = new byte[]{};
        typeNameSeed = 155;
        decodeFromBytes = true;
        cipherAlphabet = new char[]{};
        decodeFromChars = true;
        cipherKey = -1342934473;
    }

    public WipeDataMigrationOperation(Context context, ld document, int pageMargin,
            Paint normalPaint, Paint selectedPaint, PdfConfiguration configuration,
            OnPageClickListener listener, km style, Integer selectedIndex) {
        this.providers = new ArrayList<>();
        this.enabled = false;
        this.context = context;
        this.document = document;
        this.pageMargin = pageMargin;
        // The sizing object is computed before rotation and mirroring are read from it, and it is
        // reused for every render's options.
        this.sizing = p5.c(configuration, document);
        this.rotation = this.sizing.rotation;
        this.mirrored = this.sizing.mirrored;
        // A copy, so the adapter's list of annotation types is separate from the one the
        // configuration returns.
        this.annotationTypes = new ArrayList<>(configuration.MediaMetadataCompat());
        this.normalPaint = normalPaint;
        this.selectedPaint = selectedPaint;
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setFilterBitmap(true);
        this.listener = listener;
        // The cast truncates, so a stroke width of 2.5 becomes 2 pixels of extra container space
        // on each side.
        this.strokeWidthPx = (int) selectedPaint.getStrokeWidth();
        this.dualPage = l6.a(context, document, configuration);
        this.reversed = configuration.getLifecycle();
        // A null style falls back to one built from the context, so style is never null
        // afterwards.
        if (style == null) {
            style = new km(context);
        }
        this.style = style;
        // A null selected index means the first page is treated as current.
        if (selectedIndex != null) {
            this.selectedIndex = selectedIndex.intValue();
        } else {
            this.selectedIndex = 0;
        }
        this.rightEdge = document.getPageBinding() == PageBinding.RIGHT_EDGE;
        // Runs last because it reads the style and both paints assigned above.
        this.updateStyle();
    }

    // Dual-page positions are normalized before comparing with the selected index.
    private boolean isCurrentPage(int position) {
        // Trace without reversed: positions 0 and 1 fold to 0, 3 folds to 2, 5 to 4, and even
        // positions from 2 stay as they are. With reversed: 0 stays 0, 1 stays 1, 2 folds to 1, 4
        // to 3, and odd positions stay.
        if (this.dualPage) {
            if (position != 0 && (position != 1 || this.reversed)) {
                // Decrements odd positions when not reversed and even positions when reversed, so
                // both members of a pair compare as the same index.
                if (!(!this.reversed ^ !(position % 2 == 0))) {
                    position--;
                }
            } else {
                position = 0;
            }
        }
        return position == this.selectedIndex;
    }

    @Override
    public final int getItemCount() {
        // One item per page even in dual-page mode; pairing is done visually with margins and
        // gravity, not by merging items.
        return this.document.getPageCount();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Everything is wrapped so checked Throwables rethrown from the reflective calls below can
        // escape through sneakyThrow.
        try {
            PageViewHolder pageHolder = (PageViewHolder) holder;
            // The previous subscription stored in the holder is handed to em.a before anything is
            // rebound.
            em.a(pageHolder.disposable);
            if (this.dualPage) {
                // In dual-page mode the first and last positions are decided with the page-count
                // overload of ge.a, and inner pages with the binding-edge overload; a true result
                // from the latter puts the margin on the start side, otherwise it goes on the end
                // side.
                if (position == 0) {
                    if (!ge.a(position, this.reversed, this.document.getPageCount())) {
                        ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container
                                .getLayoutParams()).setMargins(0, 0, 0, 0);
                    } else {
                        ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container
                                .getLayoutParams()).setMargins(0, 0, this.pageMargin, 0);
                    }
                } else if (position == this.document.getPageCount() - 1) {
                    if (ge.a(position, this.reversed, this.document.getPageCount())) {
                        ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container
                                .getLayoutParams()).setMargins(this.pageMargin, 0, 0, 0);
                    } else {
                        ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container
                                .getLayoutParams()).setMargins(0, 0, 0, 0);
                    }
                } else if (ge.a(position, this.reversed, this.rightEdge)) {
                    ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container
                            .getLayoutParams()).setMargins(this.pageMargin, 0, 0, 0);
                } else {
                    ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container
                            .getLayoutParams()).setMargins(0, 0, this.pageMargin, 0);
                }
            } else {
                // Runtime check: cached values are reloaded when stale; a mismatch between them crashes the app.
                verify:
                {
                    // Filled either from a cached static field or by a fresh reflective call;
                    // after the block its first two entries must be int arrays holding at least
                    // one element.
                    Object[] values;
                    loaded:
                    {
                        refresh:
                        {
                            // Reads a cached static long from a class found through ClassResolver;
                            // -1 means nothing is cached yet, so control goes to the refresh path.
                            try {
                                Class holderClass = (Class) ClassResolver.resolve((char) TextUtils.indexOf("",
                                        "", 0), 11 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        106 - (KeyEvent.getMaxKeyCode() >> 16));
                                byte first = (byte) (fieldNameData[17] - 1);
                                byte second = (byte) first;
                                long cachedValue = holderClass.getField(decodeFieldName(first, second, (byte) second))
                                        .getLong(null);
                                if (cachedValue == -1L) {
                                    break refresh;
                                }
                                int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127;
                                byte[] encoded = {};
                                Object[] decoded = new Object[1];
                                decodeString(null, offset, encoded, null, decoded);
                                Class<?> sourceClass = Class.forName((String) decoded[0]);
                                int offset2 = 127 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                                byte[] encoded2 = {};
                                Object[] decoded2 = new Object[1];
                                decodeString(null, offset2, encoded2, null, decoded2);
                                // The cache counts as stale when a reflectively called static
                                // no-arg method returns a value more than 2002 above the cached
                                // long.
                                if (cachedValue + 2002L < ((Long) sourceClass.getDeclaredMethod((String) decoded2[0])
                                        .invoke(null)).longValue()) {
                                    break refresh;
                                }
                            } catch (Exception e) {
                                // Any reflective failure here surfaces as a bare RuntimeException.
                                throw new RuntimeException();
                            }
                            // Fresh-cache path: reads the cached Object[] from a sibling static
                            // field, whose name is decoded from the next table index, and skips
                            // the refresh.
                            char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Class holderClass = (Class) ClassResolver.resolve(key,
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 10,
                                    ExpandableListView.getPackedPositionChild(0L) + 107);
                            byte first = (byte) fieldNameData[17];
                            byte second = (byte) first;
                            values = (Object[]) holderClass.getField(decodeFieldName(first, second, (byte) second))
                                    .get(null);
                            break loaded;
                        }
                        // Refresh path: gets a Context from a static no-arg method and moves to
                        // its application context; if none is available, the whole check is
                        // skipped.
                        int offset = Color.alpha(0) + 127;
                        byte[] encoded = {};
                        Object[] decoded = new Object[1];
                        decodeString(null, offset, encoded, null, decoded);
                        Class<?> sourceClass = Class.forName((String) decoded[0]);
                        int offset2 = 127 - (ViewConfiguration.getTapTimeout() >> 16);
                        byte[] encoded2 = {};
                        Object[] decoded2 = new Object[1];
                        decodeString(null, offset2, encoded2, null, decoded2);
                        Context appContext = (Context) sourceClass.getMethod((String) decoded2[0])
                                .invoke(null, (Object[]) null);
                        if (appContext != null) {
                            appContext = appContext.getApplicationContext();
                        }
                        if (appContext == null) {
                            break verify;
                        }
                        try {
                            // The arguments are the context, this position and 4, matching a
                            // static method whose parameters are a decoded type, int and int.
                            Object[] args = new Object[3];
                            args[2] = 4;
                            args[1] = position;
                            args[0] = appContext;
                            byte first = (byte) -memberNameData[84];
                            byte second = (byte) first;
                            Class<?> checkClass = Class.forName(decodeMemberName(first, second, (byte) second));
                            byte third = (byte) memberNameData[48];
                            byte fourth = (byte) third;
                            String methodName = decodeMemberName(third, fourth, (byte) fourth);
                            Class[] parameterTypes = new Class[3];
                            Object[] typeName = new Object[1];
                            decodeTypeName((short) -1, typeName);
                            parameterTypes[0] = Class.forName((String) typeName[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            values = (Object[]) checkClass.getMethod(methodName, parameterTypes).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        Class holderClass = (Class) ClassResolver.resolve((char) KeyEvent.keyCodeFromString(""),
                                10 - ExpandableListView.getPackedPositionChild(0L),
                                106 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        byte first = (byte) fieldNameData[17];
                        byte second = (byte) first;
                        // Stores the new values back in the cache field and then records a fresh
                        // long in the timestamp field checked at the start, so binds within the
                        // next 2002 units reuse them.
                        holderClass.getField(decodeFieldName(first, second, (byte) second)).set(null, values);
                        long currentValue;
                        try {
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            int offset3 = (degrees > 0.0 ? 1
                                    : degrees == 0.0 ? 0 : -1) + 127;
                            byte[] encoded3 = {};
                            Object[] decoded3 = new Object[1];
                            decodeString(null, offset3, encoded3, null, decoded3);
                            Class<?> valueClass = Class.forName((String) decoded3[0]);
                            int offset4 = 127 - TextUtils.getOffsetAfter("", 0);
                            byte[] encoded4 = {};
                            Object[] decoded4 = new Object[1];
                            decodeString(null, offset4, encoded4, null, decoded4);
                            currentValue = ((Long) valueClass.getDeclaredMethod((String) decoded4[0]).invoke(null))
                                    .longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long boxedValue = currentValue;
                        Class valueHolderClass = (Class) ClassResolver.resolve((char) TextUtils.indexOf("",
                                ""), Color.alpha(0) + 11, 106 - View.MeasureSpec.getSize(0));
                        byte third = (byte) (fieldNameData[17] - 1);
                        byte fourth = (byte) third;
                        valueHolderClass.getField(decodeFieldName(third, fourth, (byte) fourth)).set(null, boxedValue);
                    }
                    // The check compares the first element of values[1] with the first element of
                    // values[0].
                    int expected = ((int[]) values[1])[0];
                    int actual = ((int[]) values[0])[0];
                    if (actual != expected) {
                        List results = new ArrayList<>();
                        Object firstResult;
                        try {
                            Object[] args = {values};
                            firstResult = ((Class) ClassResolver.resolve((char) (62908
                                    - (android.os.Process.myTid() >> 22)), (android.os.Process.myTid() >> 22) + 31,
                                    TextUtils.indexOf("", "") + 1006)).getMethod("read", Object[].class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        results.add(firstResult);
                        Object secondResult;
                        try {
                            Object[] args = {values};
                            char key = (char) (View.resolveSize(0, 0) + 62908);
                            float maxVolume = AudioTrack.getMaxVolume();
                            secondResult = ((Class) ClassResolver.resolve(key,
                                    32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 1006))
                                    .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        results.add(secondResult);
                        // The divisor (actual - 1) * actual % 2 is a product of consecutive
                        // integers, which is always even even after int overflow, so the division
                        // throws ArithmeticException before any toast is made.
                        Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                    }
                }
                // Single-page margins: a lone page gets none, the first page only an end margin,
                // the last only a start margin, and inner pages the margin on both sides.
                if (this.document.getPageCount() == 1) {
                    ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container
                            .getLayoutParams()).setMargins(0, 0, 0, 0);
                } else if (position == 0) {
                    ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container
                            .getLayoutParams()).setMargins(0, 0, this.pageMargin, 0);
                } else if (position == this.document.getPageCount() - 1) {
                    ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container
                            .getLayoutParams()).setMargins(this.pageMargin, 0, 0, 0);
                } else {
                    androidx.recyclerview.widget.RecyclerView.LayoutParams layoutParams =
                            (androidx.recyclerview.widget.RecyclerView.LayoutParams) pageHolder.container.getLayoutParams();
                    int margin = this.pageMargin;
                    layoutParams.setMargins(margin, 0, margin, 0);
                }
            }

            // The page size shapes the placeholder so the item has the page's aspect before the
            // render arrives.
            Size pageSize = this.document.getPageSize(position);
            boolean current = this.isCurrentPage(position);
            boolean startAligned;
            boolean endAligned;
            // Gravity 17 is CENTER, 8388629 is END with CENTER_VERTICAL, and 8388627 is START with
            // CENTER_VERTICAL, so paired pages lean toward each other while the first branch
            // centers the page.
            if (this.dualPage) {
                int gravity;
                if (ge.a(position, this.reversed, this.document.getPageCount())) {
                    startAligned = false;
                    gravity = 17;
                    endAligned = false;
                } else if (ge.a(position, this.reversed, this.rightEdge)) {
                    gravity = 8388629;
                    startAligned = false;
                    endAligned = true;
                } else {
                    gravity = 8388627;
                    startAligned = true;
                    endAligned = false;
                }

                ((FrameLayout.LayoutParams) pageHolder.imageView.getLayoutParams()).gravity = gravity;
            } else {
                startAligned = false;
                endAligned = false;
            }

            int adjustedRotation;
            if (this.mirrored) {
                // Mirrored documents pass the rotation through n8.a first.
                adjustedRotation = n8.a(this.rotation);
            } else {
                adjustedRotation = this.rotation;
            }

            // The 15.0F here is the same constant updateStyle divides to get scaledCornerRadius;
            // the selected paint is used when the page is current.
            am placeholder = new am(
                    adjustedRotation, (int) pageSize.width, (int) pageSize.height,
                    current ? this.selectedPaint : this.normalPaint, this.selectedPaint, 15.0F, current, startAligned,
                    endAligned);
            pageHolder.imageView.setImageDrawable(placeholder);
            // The content description uses the 1-based page number, so position 0 reads as page 1.
            pageHolder.imageView.setContentDescription(
                    this.context.getResources().getString(2132017683, Integer.valueOf(position + 1))
            );

            ImageView view = pageHolder.imageView;
            ld pageDocument = this.document;
            Disposable disposable;
            // Without a document or with a zero thumbnail height, an empty disposable is stored so
            // the holder still has a subscription to hand over on the next bind.
            if (pageDocument != null && this.thumbnailHeight != 0) {
                Size renderSize = pageDocument.getPageSize(position);
                // Example: a 600 by 800 page at height 150 gives ratio 0.75 and width 112; a 1 by
                // 10000 page gives 0 before the clamp raises it to 1.
                double ratio = (double) renderSize.width / renderSize.height;
                int height = this.thumbnailHeight;
                int width = Math.max((int) (height * ratio), 1);
                long uptimeMillis = SystemClock.uptimeMillis();
                Drawable previousDrawable = view.getDrawable();
                // The bitmap tagged on the view by an earlier bind is passed to uf.h().d before
                // two new bitmaps of the same size are taken: the first is tagged and sized into
                // the options, the second is the canvas target for ThumbnailMapper.
                uf.h().d((Bitmap) view.getTag(com.acura.travelhq.R.id.pspdf__tag_key_bitmap));
                Bitmap bitmap = uf.h().a(width, height);
                Bitmap targetBitmap = uf.h().a(width, height);
                view.setTag(com.acura.travelhq.R.id.pspdf__tag_key_bitmap, bitmap);
                // The page index tag is what PageViewHolder.onClick reports.
                view.setTag(com.acura.travelhq.R.id.pspdf__tag_key_page_index, Integer.valueOf(position));
                // The options get the page, the shared sizing, the exact dimensions of the tagged
                // bitmap, and the annotation types.
                b4.a optionsBuilder = (la.b) ((la.b) ((la.b) ((la.b) ((la.b) new la.b(this.document, position).c(3))
                        .b(this.sizing).b(bitmap.getWidth())).a(bitmap.getHeight())).a(Integer.valueOf(0)))
                        .a(this.annotationTypes);
                ArrayList pageContent = new ArrayList<>();
                if (this.document != null) {
                    for (PageContentProvider provider : this.providers) {
                        List items = provider.getContentForPage(this.document, position);
                        if (items != null && !items.isEmpty()) {
                            pageContent.addAll(items);
                        }
                    }
                }
                la options = ((la.b) ((la.b) optionsBuilder.a((List) pageContent)).a(this.enabled)).b();
                // The view is held weakly so the pending render does not keep it reachable.
                WeakReference reference = new WeakReference<>(view);
                Single rendered = ti.a(options);
                // Because observeOn comes before the maps, both ThumbnailMapper and the drawable
                // mapper run on this scheduler's threads; only the final delivery moves to the
                // main thread.
                Scheduler renderScheduler = ((t) uf.u()).a(5);
                ObjectHelper.requireNonNull(renderScheduler, "scheduler is null");
                Single observed = RxJavaPlugins.onAssembly(new SingleObserveOn(rendered,
                        renderScheduler));
                Paint borderPaint = this.normalPaint;
                Paint outlinePaint = this.selectedPaint;
                Paint bitmapPaint = this.fillPaint;
                // The current-page result fills the mapper's dualPage slot and the adapter's
                // dualPage flag fills its cropHalf slot, so the current page gets the rounded
                // background and outline while dual-page mode enables trimming.
                ThumbnailMapper thumbnailMapper = new ThumbnailMapper(borderPaint,
                        outlinePaint, bitmapPaint, this.isCurrentPage(position), targetBitmap,
                        this.scaledBorderWidth, this.scaledStrokeWidth, this.scaledCornerRadius, position, this.document,
                        this.dualPage, this.reversed, this.rightEdge);
                ObjectHelper.requireNonNull(thumbnailMapper, "mapper is null");
                Single framed = RxJavaPlugins.onAssembly(new SingleMap(observed,
                        thumbnailMapper));
                // Gets the bind time and the drawable shown before the placeholder, so the final
                // drawable can be built relative to both.
                ThumbnailDrawables.Mapper drawableMapper = new ThumbnailDrawables.Mapper(view.getResources(),
                        true, uptimeMillis, previousDrawable);
                ObjectHelper.requireNonNull(drawableMapper, "mapper is null");
                Single drawn = RxJavaPlugins.onAssembly(new SingleMap(framed,
                        drawableMapper));
                Scheduler mainThread = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainThread, "scheduler is null");
                // Success goes to ThumbnailResultConsumer with the weak view and this position;
                // failures are only logged.
                disposable = RxJavaPlugins.onAssembly(new SingleObserveOn(drawn,
                        mainThread))
                        .subscribe(new ThumbnailResultConsumer(this, reference, position),
                        error -> PdfLog.e("PSPDFKit.ThumbnailGrid", error, "Failed to render thumbnail image!"));
            } else {
                disposable = EmptyDisposable.INSTANCE;
            }
            // Saved so the next bind of this holder can pass it to em.a.
            pageHolder.disposable = disposable;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Example: widths 4 and 2, item width 100 and height 150 give a denominator of 15000, so the
     * border ratio is about 0.000267, the stroke ratio about 0.000133 and the corner ratio 0.001.
     */
    public final void updateStyle() {
        this.normalPaint.setColor(this.style.a);
        this.selectedPaint.setColor(this.style.b);
        this.columns = this.style.c;
        this.thumbnailHeight = this.style.d;
        this.scaledBorderWidth = this.selectedPaint.getStrokeWidth() / (this.columns * this.thumbnailHeight);
        this.scaledStrokeWidth = this.normalPaint.getStrokeWidth() / (this.columns * this.thumbnailHeight);
        this.scaledCornerRadius = 15.0F / (this.columns * this.thumbnailHeight);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: item width 100, thumbnail height 150 and a stroke of 2 give a 104 by 154
        // container, so the selected frame has room around the image.
        FrameLayout container = new FrameLayout(this.context);
        androidx.recyclerview.widget.RecyclerView.LayoutParams containerParams =
                new androidx.recyclerview.widget.RecyclerView.LayoutParams(
                        this.columns + (this.strokeWidthPx << 1), this.thumbnailHeight + (this.strokeWidthPx << 1));
        // Margins on both sides are only a default; onBindViewHolder overwrites them for each
        // position.
        containerParams.setMargins(this.pageMargin, 0, this.pageMargin, 0);
        container.setLayoutParams(containerParams);
        ImageView imageView = new ImageView(this.context);
        // -2 is WRAP_CONTENT for width and -1 is MATCH_PARENT for height, so with adjustViewBounds
        // the image width follows the drawable's aspect.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-2, -1);
        imageParams.gravity = 17;
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(null);
        imageView.setPadding(0, 0, 0, 0);
        // 0 is LAYOUT_DIRECTION_LTR, so start and end gravities resolve the same way regardless of
        // the app's locale.
        imageView.setLayoutDirection(0);

        container.addView(imageView);
        return new PageViewHolder(container, imageView, this.listener);
    }

    // Decodes an obfuscated string from the cipher alphabet into out[0].
    private static void decodeString(char[] chars, int offset, byte[] bytes, int[] codes, Object[] out) {
        // Each alphabet char is unmasked by XOR with the long constant narrowed to char, and the
        // key is derived from the same constant XOR cipherKey.
        DecodeState state = new DecodeState();
        char[] alphabet = WipeDataMigrationOperation.cipherAlphabet;
        if (alphabet != null) {
            int length = alphabet.length;
            char[] unmasked = new char[length];
            for (int index = 0; index < length; index++) {
                unmasked[index] = (char) (int) (alphabet[index] ^ 0x4d2ab537aff472c1L);
            }
            alphabet = unmasked;
        }
        int key = (int) (0x4d2ab537aff472c1L ^ cipherKey);
        // Three input forms are tried in order: bytes, chars, then int codes. Each is read back to
        // front, offset into the alphabet, and shifted down by the key.
        if (decodeFromBytes) {
            state.length = bytes.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (alphabet[bytes[state.length - 1
                        - state.index] + offset] - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        if (decodeFromChars) {
            state.length = chars.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (alphabet[chars[state.length - 1
                        - state.index] - offset] - key);
                state.index++;
            }
            out[0] = new String(result);
            return;
        }
        state.length = codes.length;
        char[] result = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            result[state.index] = (char) (alphabet[codes[state.length - 1
                    - state.index] - offset] - key);
            state.index++;
        }
        out[0] = new String(result);
    }

    // Decodes an obfuscated field name from fieldNameData.
    private static String decodeFieldName(byte sizeKey, int startKey, int baseKey) {
        // The output length, start position and first byte come from the three key arguments; each
        // following byte is the previous one minus the next table entry.
        int position = startKey * 3 + 4;
        int size = sizeKey * 24 + 4;
        byte[] table = fieldNameData;
        int value = 114 - baseKey * 32;
        byte[] result = new byte[size];
        int index = -1;
        int last = size - 1;
        // A null table moves the start by one and reflects the first value against the last index,
        // though the loop still reads the table.
        if (table == null) {
            position++;
            value = last + -value;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            if (index == last) {
                // The hibyte constructor with 0 maps each byte to a char in the 0 to 255 range.
                return new String(result, 0);
            }
            byte delta = table[position];
            position++;
            value += -delta;
        }
    }

    // Decodes an obfuscated class or method name from memberNameData.
    private static String decodeMemberName(short sizeKey, int startKey, byte baseKey) {
        // Same scheme as decodeFieldName but with different multipliers, and each step adds the
        // table entry plus 3 instead of subtracting.
        int start = 60 - startKey * 56;
        int value = baseKey * 34 + 65;
        byte[] table = memberNameData;
        int size = sizeKey * 26 + 31;
        byte[] result = new byte[size];
        int index;
        int position;
        if (table == null) {
            position = start + 1;
            index = 0;
            value = start + size + 3;
        } else {
            index = 0;
            position = start;
        }
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            if (next == size) {
                return new String(result, 0);
            }
            byte delta = table[position];
            position++;
            index = next;
            value = value + delta + 3;
        }
    }

    // Decodes an obfuscated type name from typeNameData into out[0].
    private static void decodeTypeName(short startKey, Object[] out) {
        // The output is always 23 chars. Position is incremented before each read, so the first
        // entry read is at startKey plus 5, and each step subtracts that entry and 8.
        int position = startKey + 4;
        byte[] table = WipeDataMigrationOperation.typeNameData;
        byte[] result = new byte[23];
        int value;
        int index;
        if (table == null) {
            value = 3 - 23 - 8;
            index = 0;
        } else {
            value = 97;
            index = 0;
        }
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            if (next == 23) {
                out[0] = new String(result, 0);
                return;
            }
            position++;
            value = value - table[position] - 8;
            index = next;
        }
    }

    /**
     * The cast to an erased type parameter lets a checked Throwable leave a method that declares
     * none; the return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the container whose margins binding changes, the image view that shows placeholder and
     * render, and the subscription of its current render.
     */
    static final class PageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
            implements View.OnClickListener {
        private Disposable disposable;
        private final FrameLayout container;
        private final ImageView imageView;
        private final OnPageClickListener listener;

        PageViewHolder(FrameLayout container, ImageView imageView, OnPageClickListener listener) {
            super(container);
            this.container = container;
            this.imageView = imageView;
            // Only the image view listens, so taps on the container's margin area do nothing.
            imageView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public final void onClick(View view) {
            // The page index tag is written only in the rendering branch of onBindViewHolder;
            // without it the click is ignored.
            if (this.imageView.getTag(com.acura.travelhq.R.id.pspdf__tag_key_page_index) != null) {
                this.listener.onPageClick(((Integer) this.imageView.getTag(com.acura.travelhq.R.id.pspdf__tag_key_page_index))
                        .intValue());
            }
        }
    }

    /**
     * Turns a rendered page bitmap into the framed thumbnail drawn on a preallocated target; the
     * ratio fields are scaled by the rendered bitmap's area.
     */
    static final class ThumbnailMapper implements Function {
        private final float borderWidthRatio;
        private final Paint bitmapPaint;
        private final Paint outlinePaint;
        private final float strokeWidthRatio;
        private final float cornerRatio;
        private final boolean dualPage;
        private final Paint borderPaint;
        private final Bitmap target;
        private final PagedDocument document;
        private final int pageIndex;
        private final boolean cropHalf;
        private final boolean reversed;
        private final boolean rightEdge;

        ThumbnailMapper(Paint borderPaint, Paint outlinePaint, Paint bitmapPaint, boolean dualPage, Bitmap target,
                float borderWidthRatio, float strokeWidthRatio, float cornerRatio, int pageIndex,
                PagedDocument document, boolean cropHalf, boolean reversed, boolean rightEdge) {
            this.borderPaint = borderPaint;
            this.outlinePaint = outlinePaint;
            this.bitmapPaint = bitmapPaint;
            this.dualPage = dualPage;
            this.target = target;
            this.borderWidthRatio = borderWidthRatio;
            this.strokeWidthRatio = strokeWidthRatio;
            this.cornerRatio = cornerRatio;
            this.pageIndex = pageIndex;
            this.document = document;
            this.cropHalf = cropHalf;
            this.reversed = reversed;
            this.rightEdge = rightEdge;
        }

        @Override
        public final Object apply(Object input) throws Exception {
            Bitmap source = (Bitmap) input;
            int width = source.getWidth();
            float area = source.getHeight() * width;
            int borderWidth = (int) (this.borderWidthRatio * area);
            int inset = (int) (borderWidth * 0.5);
            int strokeWidth = (int) (this.strokeWidthRatio * area);
            int corner = (int) (area * this.cornerRatio);
            Canvas canvas = new Canvas(this.target);
            Rect sourceRect = new Rect(0, 0, source.getWidth(), source.getHeight());
            RectF outerRect = new RectF(sourceRect);
            Rect innerRect = new Rect(inset, inset, source.getWidth() - inset, source.getHeight() - inset);
            RectF innerRectF = new RectF(innerRect);
            // The flag that enables the rounded background here also enables the outline further
            // down.
            if (this.dualPage) {
                canvas.drawRoundRect(outerRect, (float) corner, (float) corner, this.bitmapPaint);
            }

            // The source is scaled into the rectangle inset by half the border, leaving room for
            // the outline stroke.
            canvas.drawBitmap(source, sourceRect, innerRect, this.bitmapPaint);
            // Paints are copied before the stroke width is set, so the shared adapter paints keep
            // their own widths.
            Paint framePaint = new Paint(this.borderPaint);
            framePaint.setStrokeWidth((float) strokeWidth);
            canvas.drawRect(innerRectF, framePaint);
            if (this.dualPage) {
                Paint outline = new Paint(this.outlinePaint);
                outline.setStrokeWidth((float) borderWidth);
                canvas.drawRoundRect(outerRect, (float) corner, (float) corner, outline);
            }

            // Trimming is skipped when ge.a reports the page-count case, as for a centered page;
            // otherwise the inset strip is cut from the inner side of the pair, the right edge for
            // one result of ge.a and the left edge for the other.
            if (this.cropHalf) {
                PagedDocument pagedDocument = this.document;
                if (pagedDocument == null || !ge.a(this.pageIndex, this.reversed, pagedDocument.getPageCount())) {
                    if (ge.a(this.pageIndex, this.reversed, this.rightEdge)) {
                        return Bitmap.createBitmap(this.target, 0, 0, this.target.getWidth() - inset, this.target.getHeight());
                    }

                    return Bitmap.createBitmap(this.target, inset, 0, this.target.getWidth() - inset, this.target.getHeight());
                }
            }

            // Without trimming, the shared target bitmap itself is returned rather than a copy.
            return this.target;
        }
    }

    public interface OnPageClickListener {
        /**
         * Receives the 0-based position read from the image view's tag.
         */
        void onPageClick(int pageIndex);
    }
}
