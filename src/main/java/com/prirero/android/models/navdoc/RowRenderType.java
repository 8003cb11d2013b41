/*
 * Maps the row type names found in nav JSON to a layout resource id, plus the classes that inflate
 * and compute row info for that kind of row. fromString resolves a name, and getInflater and
 * getRowInfoCalculator build a fresh instance of the matching class by reflection and hand it the
 * RenderableNavDoc and this constant. Each constant's resourceId is mutable and is switched
 * between its row and cell layouts by renderRowLayout and renderCellLayout. Because enum constants
 * are single shared instances, that switch is seen by every caller.
 */
package com.prirero.android.models.navdoc;

import com.prirero.android.adapters.recyclerviews.ConversationRowInfoCalculator;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.io.Serializable;

import app.BaseRowInflater;
import common.GenericRowInflater;
import common.MessageRowInfoCalculator;
import common.PersonRowInfoCalculator;
import common.SessionRowInflater;
import o.AppLogger;
import o.BannerRowDecorator;
import o.MessageRowScope;
import o.NavDocRowInflater;
import o.PersonRowViewBinder;
import o.RowInfoCalculator;
import o.RowRenderer;
import o.SessionRowBinder;
import o.SponsorRowFactory;
import o.SponsorRowInflater;
import o.TextRowBinder;
import shared.TextRowInflater;

/** Enum of render types we can handle from `nav` node */
public enum RowRenderType implements Serializable {
	BannerRow("bannerrow_nav", 2131624362, BannerRowDecorator.class, RowRenderer.class),
	ConversationMessageRow("conversationmessage_row", 2131624377, 2131624014, MessageRowScope.class, MessageRowInfoCalculator.class),
	EmptyRow("emptyrow_nav", 2131624366, GenericRowInflater.class, RowRenderer.class),
	ImageTextDoubleRow("imgtxtdblrow_nav", 2131624371, GenericRowInflater.class, RowRenderer.class),
	ImageTextRow("imgtxtrow_nav", 2131624372, GenericRowInflater.class, RowRenderer.class),
	FullImageRow("fullimgrow_nav", 2131624370, GenericRowInflater.class, RowRenderer.class),
	HeadingRow("headingrow_nav", 2131624369, GenericRowInflater.class, RowRenderer.class),
	PersonRowNav("personrow_nav", 2131624380, 2131624015, PersonRowViewBinder.class, PersonRowInfoCalculator.class), //there must be a better way than having 2 of each of these. I like enums though :/
	/**
	 * Same ids and classes as PersonRowNav; only the type name differs, so either name resolves to
	 * equivalent rendering.
	 */
	PersonRow("person_row", 2131624380, 2131624015, PersonRowViewBinder.class, PersonRowInfoCalculator.class),
	SponsorRow("sponsor_row", 2131624380, 2131624016, SponsorRowInflater.class, SponsorRowFactory.class),
	@Deprecated RegularSessionRow("regularsessionrow_nav", 2131624384, SessionRowBinder.class, SessionRowInflater.class),
	RegularSession2Row("regularsession2row_nav", 2131624385, SessionRowBinder.class, common.Session2RowInflater.class),
	MailMessageRow("mailmessagerow_nav", 2131624375, MessageRowScope.class, MessageRowInfoCalculator.class),
	@Deprecated MasterSessionRow("mastersessionrow_nav", 2131624382, SessionRowBinder.class, SessionRowInflater.class),
	MasterSession2Row("mastersession2row_nav", 2131624383, SessionRowBinder.class, common.Session2RowInflater.class),
	SpotManProfileRow("profilerow_nav", 2131624391, GenericRowInflater.class, RowRenderer.class),
	SpotManNewProfileRow("profile_new_row_nav", 2131624390, GenericRowInflater.class, RowRenderer.class),
	SpotManHeaderRow("spotmanheaderrow_nav", 2131624388, GenericRowInflater.class, RowRenderer.class),
	SpotManItemRow("spotmanitemrow_nav", 2131624389, GenericRowInflater.class, RowRenderer.class),
	SpotManSectionHeaderRow("spotmansectionheaderrow_nav", 2131624392, GenericRowInflater.class, RowRenderer.class),
	TextRow("txtrow_nav", 2131624394, GenericRowInflater.class, RowRenderer.class),
	TextRowApi("text_row", 2131624395, TextRowBinder.class, TextRowInflater.class),
	TextDoubleRow("txtdblrow_nav", 2131624396, GenericRowInflater.class, RowRenderer.class),
	@Deprecated TrackSessionRow("tracksessionrow_nav", 2131624386, SessionRowBinder.class, SessionRowInflater.class),
	TrackSession2Row("tracksession2row_nav", 2131624387, SessionRowBinder.class, common.Session2RowInflater.class),
	SyncRow("syncrow_nav", 2131624393, GenericRowInflater.class, RowRenderer.class),
	/**
	 * Shares ImageTextDoubleRow's resource id under its own type name.
	 */
	Row("row_nav", 2131624371, GenericRowInflater.class, RowRenderer.class),
	/**
	 * With no inflater class, getInflater falls back to NavDocRowInflater.
	 */
	ConversationRow("conversation_row", 2131624364, null, ConversationRowInfoCalculator.class),
	/**
	 * Its empty type name means fromString("") matches this constant, and null input also returns
	 * it. With no classes, it gets a NavDocRowInflater and no calculator.
	 */
	Null("", 0, null, null);

	protected final static String TAG = "RowRenderType";
	private final String rowType;
	/**
	 * resourceId is the layout currently in use; rowResourceId and cellResourceId hold the two
	 * choices it switches between.
	 */
	private int resourceId, rowResourceId, cellResourceId;
    private final Class<? extends BaseRowInflater> inflaterClass;
	private final Class<? extends RowInfoCalculator> rowInfoCalculator;

	/**
	 * Row and current resource both take the one id. cellResourceId stays 0, so renderCellLayout
	 * on a constant built this way sets its resource id to 0.
	 */
	RowRenderType(String rowType, int resourceId, Class<? extends BaseRowInflater> inflaterClass, Class<? extends RowInfoCalculator> rowInfoCalculator) {
		this.rowType = rowType;
		this.resourceId = resourceId;
		this.rowResourceId = resourceId;
        this.inflaterClass = inflaterClass;
		this.rowInfoCalculator = rowInfoCalculator;
	}

	RowRenderType(String rowType, int rowResourceId, int cellResourceId, Class<? extends BaseRowInflater> inflaterClass, Class<? extends RowInfoCalculator> rowInfoCalculator) {
		this.rowType = rowType;
		this.resourceId = rowResourceId;
		this.rowResourceId = rowResourceId;
		this.cellResourceId = cellResourceId;
		this.inflaterClass = inflaterClass;
		this.rowInfoCalculator = rowInfoCalculator;
	}

	/**
	 * Matching is case-insensitive and follows declaration order. Null gives Null and any
	 * unmatched name gives TextDoubleRow, so "TXTROW_NAV" gives TextRow and "unknown" gives
	 * TextDoubleRow.
	 */
	public static RowRenderType fromString(String s) {
        if (s == null) return Null;

		for (RowRenderType rrt : values())
			if (s.equalsIgnoreCase(rrt.rowType))
				return rrt;

		return TextDoubleRow;
	}

	public final <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculator(RenderableNavDoc renderableNavDoc) {
		RowInfoCalculator<I> calculator = getRowInfoCalculatorInner();
		// A failed or absent calculator class yields null, which is returned without init, so
		// callers must check for it.
		if (calculator != null) {
			calculator.init(renderableNavDoc, this);
		}
		return calculator;
	}

    public final BaseRowInflater getInflater(RenderableNavDoc renderableNavDoc) {
        BaseRowInflater result = getInflaterInner();
		// No null check is needed here because getInflaterInner always returns an instance.
		result.configure(renderableNavDoc, this);
		return result;
    }

    private BaseRowInflater getInflaterInner() {
        try {
            // Needs a public no-arg constructor; any failure is logged and replaced with
            // NavDocRowInflater.
            return inflaterClass != null ? inflaterClass.newInstance() : new NavDocRowInflater();
        }
        catch (Exception e) {
            AppLogger.error(TAG, "No inflater could be intantiated!", e);
            return new NavDocRowInflater();
        }
    }

	@SuppressWarnings("unchecked")
	private <I extends RowInfo> RowInfoCalculator<I> getRowInfoCalculatorInner() {
		try {
			// Class.newInstance needs an accessible no-arg constructor; any exception is logged
			// and turned into null.
			return rowInfoCalculator == null ? null : (RowInfoCalculator<I>) rowInfoCalculator.newInstance();
		}
		catch (Exception e) {
			AppLogger.error(TAG, "No row calculator could be instantiated!", e);
			return null;
		}
	}

	public final String getRowType() {
		return rowType;
	}

	public final int getResourceId() {
		return resourceId;
	}

	/**
	 * Changes the shared constant, so every later getResourceId on it returns the cell id until
	 * renderRowLayout restores the row id.
	 */
	public final void renderCellLayout() {
		this.resourceId = cellResourceId;
	}

	public final void renderRowLayout() {
		this.resourceId = rowResourceId;
	}

	/**
	 * Returns the JSON type name rather than the constant name, so the string form of each
	 * constant is what fromString accepts.
	 */
	@Override
	public final String toString() {
		return rowType;
	}
}
