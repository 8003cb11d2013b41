/*
 * Base model for navigation documents read from JSON by Jackson. The "navtype" property selects
 * the subclass from the JsonSubTypes table, and plain NavDoc serves "blocks_nav" and any unknown
 * or missing type. Getter and setter auto-detection is off, so only annotated fields and methods
 * map to JSON. Many accessors replace absent values with defaults: an empty id, an empty context,
 * a fresh RenderInfo, MissingNode or the shared empty lifecycle scripts. Some lazily create and
 * keep collections that callers can fill. Templates come from the render "mapping" and are
 * rendered with MustacheHelper. Equality uses only id, datasource and render info.
 */
package com.prirero.android.models.navdoc;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo.As;
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.api.PrireRoDocument;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.ds.SourceLoader;
import com.prirero.android.modules.meeting.data.MeetingNavDoc;
import com.prirero.android.notes.model.NoteNavDoc;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import o.AppLogger;
import common.GlobalAttributes;
import o.MustacheHelper;

/**
 * visible = true also hands the navtype value to the navtype field, so code can still tell apart
 * names that map to the same class.
 */
@JsonTypeInfo(
        include = As.PROPERTY,
        use = Id.NAME,
        property = "navtype",
        defaultImpl = NavDoc.class,
        visible = true)
@JsonSubTypes({
        // Several names share a class: conversation_nav and newmessage_nav both give
        // MessageNavDoc, and webview_nav, mail_nav and scan_nav all give WebViewNavDoc.
        @Type(value = NoteNavDoc.class, name = "note_nav"),
        @Type(value = MessageNavDoc.class, name = "conversation_nav"),
        @Type(value = MessageNavDoc.class, name = "newmessage_nav"),
        @Type(value = MeetingNavDoc.class, name = "newmeeting_nav"),
        @Type(value = CameraNavDoc.class, name = "camera_nav"),
        @Type(value = NavDoc.class, name = "blocks_nav"),
        @Type(value = BlocksListNavDoc.class, name = "blocks_list_nav"),
        @Type(value = DecoratedNavDoc.class, name = "list_nav"),
        @Type(value = WebViewNavDoc.class, name = "webview_nav"),
        @Type(value = WebViewNavDoc.class, name = "mail_nav"),
        @Type(value = WebViewNavDoc.class, name = "scan_nav"),
        @Type(value = ScannerNavDoc.class, name = "scanner_nav"),
        @Type(value = DocumentNavDoc.class, name = "document_nav"),
        @Type(value = MediaNavDoc.class, name = "media_nav"),
        @Type(value = SessionsNavDoc.class, name = "sessionslist_nav"),
        @Type(value = AgendaNavDoc.class, name = "agenda_nav"),
        @Type(value = BottomNavDoc.class, name = "navigation_bar_nav"),
        @Type(value = EnumNavDoc.class, name = "enum_nav")
})
@JsonAutoDetect(
        setterVisibility = Visibility.NONE,
        getterVisibility = Visibility.NONE,
        isGetterVisibility = Visibility.NONE)
public class NavDoc extends PrireRoDocument implements Serializable{

    private static final long serialVersionUID = 4796600871401286794L;

    protected static final String TAG = NavDoc.class.getSimpleName();

    @JsonProperty("toolbar")
    private List<ToolbarItem> toolbar;

    @JsonProperty("navtype")
    private String navtype;

    // Has no annotation on the field; it is filled only through the "on" setter, which converts
    // each raw entry on its own.
    private ArrayList<NavEvent> navEventSpecs;
    /**
     * An initial context for the data source, with additional values passed into the content template.
     */
    @JsonProperty("_ds_ctx") private Map<String,Object> dsContext;

    @JsonProperty("ds")
    private DataSource datasource;

    @JsonProperty("remote_ds")
    private Map<String,Object> remoteDs;

    @JsonProperty("remote_ds_filters")
    private Map<String,Object> remoteDsFilters;

    @JsonProperty("i18n")
    private Map<String,Object> i18n;

    // Transient cache built from navThemeOverrideMap by getNavThemeOverride; after Java
    // deserialization it is null and is rebuilt from the map on first use.
    private transient JsonNode navThemeOverride;

    // Raw "theme" object kept as the serializable source of the JsonNode cache.
    private Map navThemeOverrideMap;

    /**
     * UI rendering specifications
     */
    @JsonProperty("render")
    private RenderInfo baseRender;

    /**
     * The title of this navigation document.
     */
    @JsonProperty("title")
    private String title;

    @JsonProperty("fullscreen")
    private Boolean fullscreen;

    @JsonProperty("topbarhidden")
    private boolean topBarHidden;

    @JsonProperty("analytic_params")
    private Map<String,Object> analyticParams;

    /**
     * Navigation bar actions.
     */
    @JsonProperty("nav_bar_actions")
    private ArrayList<NavigationBarAction> navigationBarActions;

    /**
     * Index in the bottom navigation bar that this navdoc will be showing under, -1 when not set.
     */
    private int bottomNavIndex = -1;

    @JsonProperty("features")
    private HashMap<String,Object> features;

    @JsonProperty("use_grid_layout")
    private boolean useGridLayout;

    /**
     * @deprecated Fallback for {@link #getDsContext()} when {@code _ds_ctx} is absent.
     */
    @Deprecated
    @JsonProperty("_parent_ctx")
    private Map<String,Object> parentContext;

    /**
     * Stores all lifecycle events on this navdoc
     */
    @JsonProperty("events")
    private LifecycleAppScripts lifecycleAppScripts;

    @JsonProperty("fp_type")
    private String fpType;

    /**
     * {@inheritDoc}
     * Overridden to strengthen return values to non-null.
     */
    @Override @NonNull
    public String getId() {
        // A missing id becomes "", so isNavPresenters and getBreadcrumbName need no null check.
        String id = super.getId();
        return id == null ? "" : id;
    }

    public CharSequence render(final String templateName) {
        // Looks the template up by name in the render "mapping" and renders it with this document
        // as the value source.
        final String template = getMustacheTemplate(templateName);
        return MustacheHelper.render(template, this);
    }

    @JsonProperty("on")
    public ArrayList<NavEvent> getNavEventSpecs() {
        // Creates the list on first call and keeps it, so additions by callers persist and are
        // written back under "on".
        if(navEventSpecs == null) {
            navEventSpecs = new ArrayList<>();
        }
        return navEventSpecs;
    }

    @JsonProperty("on")
    public void setNavEventSpecs(ArrayList<Object> navEventSpecs) {

        // Converts entries one by one, so a malformed entry is logged and skipped without losing
        // the others: three entries with a bad second one yield the first and third. Results are
        // appended, so a second call adds to the existing list rather than replacing it.
        for (Object navEventSpec : navEventSpecs) {
            try {
                NavEvent event = ObjectMapperFactory.getMapper().convertValue(navEventSpec, NavEvent.class);
                // The list is created only when an entry parses, so empty or all-invalid input
                // leaves the field null until getNavEventSpecs creates it.
                if (this.navEventSpecs == null) {
                    this.navEventSpecs = new ArrayList<>();
                }
                this.navEventSpecs.add(event);
            } catch (IllegalArgumentException e) {
                AppLogger.logWarning(TAG, "Unable to parse NavEvent for " + getId(), e);
            }
        }
    }

    public LifecycleAppScripts getLifecycleAppScripts() {
        // Falls back to the shared EMPTY instance, whose three scripts are all null, so callers
        // always get an object.
        return lifecycleAppScripts == null ? LifecycleAppScripts.EMPTY : lifecycleAppScripts;
    }

    public DataSource getDataSource() {
        return datasource;
    }

    public Map<String,Object> getRemoteDs() {
        return remoteDs;
    }

    public Map<String,Object> getRemoteDsFilters() {
        return remoteDsFilters;
    }

    public String getDataSourceMapping(String key) {
        // Requires a data source; unlike getSourceLoader, there is no null check here.
        return datasource.getMapping(key);
    }

    /**
     * Get the value of _ds_ctx, which is essentially a set of additional values passed into the content template.
     */
    public Map<String,Object> getDsContext() {

        // Precedence is "_ds_ctx", then the deprecated "_parent_ctx", then an immutable empty map.
        if(dsContext != null) {
            return dsContext;
        }

        // Parent context
        if(parentContext != null) {
            return parentContext;
        }

        return Collections.emptyMap();
    }

    public String getMustacheTemplate(String templateName) {
        // Goes through getRenderInfo, so a document without "render" looks the name up in an empty
        // template map.
        return CouchTyper.Companion.asString(getMustacheTemplates().get(templateName));
    }

    public Map<String, Object> getMustacheTemplates() {
        return getRenderInfo().getMustacheTemplates();
    }

    public String getTitle() {
        // A null or empty title gives "". Otherwise the title is itself a Mustache template
        // rendered against the i18n map, so i18n keys in it resolve.
        if (TextUtils.isEmpty(title)) {
            return "";
        } else {
            return MustacheHelper.render(title, new RenderValues(i18n));
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFullscreen() {
        // The field is a Boolean so that an absent "fullscreen" stays null, which asBoolean turns
        // into false.
        return CouchTyper.Companion.asBoolean(fullscreen, false);
    }

    public boolean isTopBarHidden() {
        return topBarHidden;
    }

    public ArrayList<NavigationBarAction> getNavigationBarActions() {
        // Created on demand and stored, like the features map below, so changes by callers stay on
        // this document.
        if (navigationBarActions == null) {
            navigationBarActions = new ArrayList<>();
        }
        return navigationBarActions;
    }

    public HashMap<String, Object> getFeatures() {
        if (features == null) {
            features = new HashMap<>();
        }
        return features;
    }

    public boolean useGridLayout() {
        return useGridLayout;
    }

    public String getBreadcrumbName() {
        // A title "Home" with id "h1" gives "Home (h1)"; an empty title gives " (h1)".
        return getTitle() + " (" + getId() + ")";
    }

    public NavDirectionsType getNavDirectionsType() {
        //Getting and setting Global Attributes Calling Class
        GlobalAttributes globalAttributes = GlobalAttributes.getInstance();

        // Side effect on every call: records the runtime class's simple name, for example
        // "AgendaNavDoc", under "CallingClass" in the shared GlobalAttributes.
        globalAttributes.addAttribute("CallingClass", this.getClass().getSimpleName());

        // Reads the id field directly, not getId, so a missing id is passed on as null here.
        return NavDirectionsType.fromNavString(id, navtype);
    }

    public String getNavtype() {
        return navtype;
    }

    public Map<String, Object> getI18n() {
        return i18n;
    }

    @JsonIgnore
    public JsonNode getNavThemeOverride() {
        // Without a "theme" object the result is MissingNode rather than null; otherwise the map
        // is converted to a tree once and cached.
        if (navThemeOverrideMap == null) {
            // No theme override
            return MissingNode.getInstance();
        }

        if (navThemeOverride == null) {
            navThemeOverride = ObjectMapperFactory.getMapper().convertValue(navThemeOverrideMap,
                    JsonNode.class);
        }

        return navThemeOverride;
    }

    @JsonProperty("theme")
    public void setNavThemeOverrideMap(Map navThemeOverrideMap) {
        this.navThemeOverrideMap = navThemeOverrideMap;
    }

    public RenderInfo getRenderInfo() {

        // A missing "render" gives a new empty RenderInfo on each call; it is not stored, but the
        // copies compare equal.
        if(baseRender != null) {
            return baseRender;
        }
        return new RenderInfo();
    }

    public List<ToolbarItem> getToolbar() {
        if(toolbar == null) {
            // An immutable empty list stands in for a missing "toolbar".
            return Collections.emptyList();
        }
        return toolbar;
    }

    public SourceLoader getSourceLoader() {

        SourceLoader sourceLoader = null;
        // Null when the document has no data source; otherwise the loader is built for that source
        // and this document's id.
        if (getDataSource() != null) {
            sourceLoader = SourceLoader.forDataSource(getDataSource(), getId());
        }
        return sourceLoader;
    }

    public Map<String, Object> getAnalyticParams() {
        return analyticParams;
    }

    public int getBottomNavIndex() {
        return bottomNavIndex;
    }

    public void setBottomNavIndex(int index) { this.bottomNavIndex = index; }

    // Package-private overload bound to "_tab_id". It accepts whatever JSON type arrives and uses
    // -1 when asInt cannot produce an int; the public int overload serves code.
    @JsonProperty("_tab_id")
    void setBottomNavIndex(Object bottomNavIndex) {
        this.bottomNavIndex = CouchTyper.Companion.asInt(bottomNavIndex, -1);
    }

    public boolean isNavPresenters() {
        // Uses getId, so a document without an id is never the presenters document.
        return this.getId().equals("nav_presenters");
    }

    /**
     * Render configuration of a nav doc.
     */
    @JsonAutoDetect(fieldVisibility = Visibility.NONE)
    public static class RenderInfo implements Serializable {
        private static final long serialVersionUID = -5080584483079433489L;

        @JsonProperty("pagination")
        private PaginationTemplates paginationTemplates;

        /**
         * Mustache templates keyed by name, read from "mapping".
         */
        Map<String, Object> mustacheTemplates;

        public PaginationTemplates getPaginationTemplates() {
            if (paginationTemplates == null) {
                // Returns a new all-null PaginationTemplates on each call when "pagination" is
                // absent; it is not stored.
                return new PaginationTemplates();
            }
            return paginationTemplates;
        }

        public Map<String, Object> getMustacheTemplates() {
            // An absent "mapping" gives an unmodifiable empty map; otherwise the deserialized map
            // is returned as it is.
            return mustacheTemplates != null ? mustacheTemplates : Collections.unmodifiableMap(Collections.emptyMap());
        }

        @JsonProperty("mapping")
        public void setMustacheTemplates(Map<String, Object> mustacheTemplates) {
            this.mustacheTemplates = mustacheTemplates;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RenderInfo)) {
                return false;
            }
            RenderInfo other = (RenderInfo) obj;
            // Compares the same two fields that hashCode hashes, so equal instances hash alike.
            return Objects.equals(paginationTemplates, other.paginationTemplates)
                    && Objects.equals(mustacheTemplates, other.mustacheTemplates);
        }

        @Override
        public int hashCode() {
            return Objects.hash(paginationTemplates, mustacheTemplates);
        }

        /**
         * Holds the string keys for pagination and the time range; equals and hashCode cover all
         * ten fields.
         */
        public static class PaginationTemplates implements Serializable {
            private static final long serialVersionUID = -6243139660675517042L;
            @JsonProperty("title")
            private String title;
            @JsonProperty("key")
            private String key;
            @JsonProperty("startpage_key")
            private String startPageKey;
            @JsonProperty("start_time")
            private String startTime;
            @JsonProperty("end_time")
            private String endTime;
            @JsonProperty("day_start")
            private String dayStart;
            @JsonProperty("day_end")
            private String dayEnd;
            @JsonProperty("timeframe_start")
            private String timeframeStart;
            @JsonProperty("timeframe_end")
            private String timeframeEnd;
            @JsonProperty("selected_start_time")
            private String selectedStartTime;

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }

            public String getStartPageKey() {return startPageKey;}

            public String getStartTime() { return startTime; }

            public String getEndTime() {return endTime;}

            public String getDayStart() {return dayStart;}

            public String getDayEnd() {return dayEnd;}

            public String getTimeframeStart() {return timeframeStart;}

            public String getTimeframeEnd() {return timeframeEnd;}

            public String getSelectedStartTime() {return selectedStartTime;}

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PaginationTemplates)) {
                    return false;
                }
                PaginationTemplates other = (PaginationTemplates) obj;
                return Objects.equals(title, other.title) && Objects.equals(key, other.key)
                        && Objects.equals(startPageKey, other.startPageKey)
                        && Objects.equals(startTime, other.startTime)
                        && Objects.equals(endTime, other.endTime)
                        && Objects.equals(dayStart, other.dayStart)
                        && Objects.equals(dayEnd, other.dayEnd)
                        && Objects.equals(timeframeStart, other.timeframeStart)
                        && Objects.equals(timeframeEnd, other.timeframeEnd)
                        && Objects.equals(selectedStartTime, other.selectedStartTime);
            }

            @Override
            public int hashCode() {
                return Objects.hash(title, key, startPageKey, startTime, endTime, dayStart, dayEnd,
                        timeframeStart, timeframeEnd, selectedStartTime);
            }

        }
    }

    @Override
    public String toString() {
        // navThemeOverride prints null until getNavThemeOverride has run, and the templates are
        // read through getRenderInfo, so a missing "render" shows an empty map.
        return "NavDoc{" +
                "toolbar=" + toolbar +
                ", navtype='" + navtype + '\'' +
                ", navEventSpecs=" + navEventSpecs +
                ", dsContext=" + dsContext +
                ", datasource=" + datasource +
                ", i18n=" + i18n +
                ", navThemeOverride=" + navThemeOverride +
                ", navThemeOverrideMap=" + navThemeOverrideMap +
                ", parentContext=" + parentContext +
                ", baseRender=" + baseRender +
                ", title='" + title + '\'' +
                ", fullscreen=" + fullscreen +
                ", topBarHidden=" + topBarHidden +
                ", analyticParams=" + analyticParams +
                ", navigationBarActions=" + navigationBarActions +
                ", bottomNavIndex=" + bottomNavIndex +
                ", features=" + features +
                ", useGridLayout=" + useGridLayout +
                ", lifecycleAppScripts=" + lifecycleAppScripts +
                ", id='" + id + '\'' +
                ", revision='" + revision + '\'' +
                ", mustacheTemplates" + getRenderInfo().getMustacheTemplates() + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so fields specific to a subclass
        // never affect the hash.
        return Arrays.hashCode(new Object[]{id, datasource, baseRender});
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        // The instanceof check lets subclasses match, so an AgendaNavDoc and a plain NavDoc with
        // the same id, datasource and render info are equal.
        if (!(obj instanceof NavDoc)) {
            return false;
        }

        NavDoc other = (NavDoc) obj;
        if (!Objects.equals(this.id, other.id) || !Objects.equals(this.datasource, other.datasource)
                || !Objects.equals(this.baseRender, other.baseRender)) {
            return false;
        }

        return true;
    }

    public String getFpType() { return fpType;}

    public static class LifecycleAppScripts implements Serializable {

        private static final long serialVersionUID = -6307979783165044917L;
        /**
         * Shared fallback returned by getLifecycleAppScripts when "events" is absent; all three of
         * its scripts are null.
         */
        public static final LifecycleAppScripts EMPTY = new LifecycleAppScripts();

        @JsonProperty("on_load")
        private AppScriptInfo onLoad;

        @JsonProperty("on_appear")
        private AppScriptInfo onAppear;

        @JsonProperty("on_disappear")
        private AppScriptInfo onDisappear;

        public AppScriptInfo getOnLoad() {
            return onLoad;
        }
        public AppScriptInfo getOnAppear() {
            return onAppear;
        }
        public AppScriptInfo getOnDisappear() {
            return onDisappear;
        }

    }
}
