/*
 * Gives typed access to the twenty-one views of the fragment_events layout, whose root is a
 * RelativeLayout. These cover an app bar with a collapsing toolbar, a current-event card, a
 * refreshable list with an add button, filter controls, a search bar and an error text. The
 * inflate overloads create the tree and pass its root to bind. bind resolves each view by id and
 * hands them all to the private constructor. The fields are read-only references into the one view
 * tree held by rootView, so an instance is valid for as long as that tree is.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.acura.travelhq.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.android.eventlist.view.EventListFilterLayout;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import static androidx.viewbinding.ViewBindings.findChildViewById;

public final class FragmentEventsBinding {
  /**
   * The layout root; getRoot and getRootView both return this same object, typed as View and as
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final AppBarLayout appBarLayout;

  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The currentEvent* views and the llCurrentEvent* containers are all required lookups in bind,
   * so callers can use them without null checks.
   */
  public final CardView currentEventCard;

  public final TextView currentEventDates;

  public final ImageView currentEventImage;

  public final TextView currentEventLabel;

  public final TextView currentEventLocation;

  public final TextView currentEventTitle;

  public final FloatingActionButton eventListAdd;

  public final SwipeRefreshLayout eventListRefresh;

  public final Toolbar eventsToolbar;

  /**
   * Declared with the app's own EventListFilterLayout type; bind assigns the generic lookup result
   * to it, so a view with this id of any other class makes bind throw ClassCastException.
   */
  public final EventListFilterLayout filterControls;

  public final LinearLayout llCurrentEvent;

  public final LinearLayout llCurrentEventDates;

  public final LinearLayout llCurrentEventLocation;

  public final TextView noInstanceError;

  public final RecyclerView recyclerView;

  /**
   * The four search views are separate required lookups, so a layout must contain each of them
   * even though they are grouped here.
   */
  public final ImageView searchBack;

  public final ImageView searchClose;

  public final FrameLayout searchLayout;

  public final EditText searchText;

  /**
   * Called only from bind, once every lookup has succeeded, so no public field is null; the
   * argument order must match the order used in that one call.
   */
  private FragmentEventsBinding(RelativeLayout rootView, AppBarLayout appBarLayout,
      CollapsingToolbarLayout collapsingToolbar, CardView currentEventCard,
      TextView currentEventDates, ImageView currentEventImage,
      TextView currentEventLabel, TextView currentEventLocation,
      TextView currentEventTitle, FloatingActionButton eventListAdd,
      SwipeRefreshLayout eventListRefresh, Toolbar eventsToolbar,
      EventListFilterLayout filterControls, LinearLayout llCurrentEvent,
      LinearLayout llCurrentEventDates, LinearLayout llCurrentEventLocation,
      TextView noInstanceError, RecyclerView recyclerView,
      ImageView searchBack, ImageView searchClose,
      FrameLayout searchLayout, EditText searchText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.currentEventCard = currentEventCard;
    this.currentEventDates = currentEventDates;
    this.currentEventImage = currentEventImage;
    this.currentEventLabel = currentEventLabel;
    this.currentEventLocation = currentEventLocation;
    this.currentEventTitle = currentEventTitle;
    this.eventListAdd = eventListAdd;
    this.eventListRefresh = eventListRefresh;
    this.eventsToolbar = eventsToolbar;
    this.filterControls = filterControls;
    this.llCurrentEvent = llCurrentEvent;
    this.llCurrentEventDates = llCurrentEventDates;
    this.llCurrentEventLocation = llCurrentEventLocation;
    this.noInstanceError = noInstanceError;
    this.recyclerView = recyclerView;
    this.searchBack = searchBack;
    this.searchClose = searchClose;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  /**
   * Returns the same root as getRootView, widened to View for callers that need only the common
   * type.
   */
  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the returned root has no parent and no parent-derived
   * layout params.
   */
  public static FragmentEventsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the inflater only reads layout params from parent; when
   * attachToParent is true, addView attaches the root afterwards, which needs parent to be
   * non-null.
   */
  public static FragmentEventsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and each one sets id first, so the exception names the earliest
   * missing view in that order, not every missing view; for example, if both searchBack and
   * searchText are absent, only searchBack is reported.
   */
  public static FragmentEventsBinding bind(View rootView) {
    int id;
    missingId: {
      // Some ids use snake_case and others camelCase; each is whatever name the layout declares,
      // so renaming an id in the layout means renaming it here as well.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.currentEventCard;
      CardView currentEventCard = findChildViewById(rootView, id);
      if (currentEventCard == null) {
        break missingId;
      }

      id = R.id.currentEventDates;
      TextView currentEventDates = findChildViewById(rootView, id);
      if (currentEventDates == null) {
        break missingId;
      }

      id = R.id.currentEventImage;
      ImageView currentEventImage = findChildViewById(rootView, id);
      if (currentEventImage == null) {
        break missingId;
      }

      id = R.id.currentEventLabel;
      TextView currentEventLabel = findChildViewById(rootView, id);
      if (currentEventLabel == null) {
        break missingId;
      }

      id = R.id.currentEventLocation;
      TextView currentEventLocation = findChildViewById(rootView, id);
      if (currentEventLocation == null) {
        break missingId;
      }

      id = R.id.currentEventTitle;
      TextView currentEventTitle = findChildViewById(rootView, id);
      if (currentEventTitle == null) {
        break missingId;
      }

      id = R.id.event_list_add;
      FloatingActionButton eventListAdd = findChildViewById(rootView, id);
      if (eventListAdd == null) {
        break missingId;
      }

      id = R.id.event_list_refresh;
      SwipeRefreshLayout eventListRefresh = findChildViewById(rootView, id);
      if (eventListRefresh == null) {
        break missingId;
      }

      id = R.id.events_toolbar;
      Toolbar eventsToolbar = findChildViewById(rootView, id);
      if (eventsToolbar == null) {
        break missingId;
      }

      id = R.id.filterControls;
      EventListFilterLayout filterControls = findChildViewById(rootView, id);
      if (filterControls == null) {
        break missingId;
      }

      id = R.id.llCurrentEvent;
      LinearLayout llCurrentEvent = findChildViewById(rootView, id);
      if (llCurrentEvent == null) {
        break missingId;
      }

      id = R.id.llCurrentEventDates;
      LinearLayout llCurrentEventDates = findChildViewById(rootView, id);
      if (llCurrentEventDates == null) {
        break missingId;
      }

      id = R.id.llCurrentEventLocation;
      LinearLayout llCurrentEventLocation = findChildViewById(rootView, id);
      if (llCurrentEventLocation == null) {
        break missingId;
      }

      id = R.id.no_instance_error;
      TextView noInstanceError = findChildViewById(rootView, id);
      if (noInstanceError == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBack;
      ImageView searchBack = findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.searchClose;
      ImageView searchClose = findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      FrameLayout searchLayout = findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // All twenty-one lookups have passed at this point; the cast requires the root itself to be
      // a RelativeLayout, or ClassCastException is thrown.
      return new FragmentEventsBinding((RelativeLayout) rootView, appBarLayout, collapsingToolbar,
          currentEventCard, currentEventDates, currentEventImage, currentEventLabel,
          currentEventLocation, currentEventTitle, eventListAdd, eventListRefresh, eventsToolbar,
          filterControls, llCurrentEvent, llCurrentEventDates, llCurrentEventLocation,
          noInstanceError, recyclerView, searchBack, searchClose, searchLayout, searchText);
    }
    // Reached only through a break: id still holds the failing lookup's id, which is converted to
    // its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
