package com.prirero.android.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ScanNavPresenter;
import o.AppLogger;
import o.Translator;
import o.sample;

/**
 * Scan screen for activation. Subclasses decide what to do with a scanned activation code or
 * invitation.
 */
public abstract class ActivateScanFragment extends ScanNavFragment {

    private static final String TAG = "ActivateScanFragment";

    /** A link opened from outside the app (PrireRoActivity), read as a scanned one. */
    public static final String ARG_LINK = "link";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hasToolbar = false;
        // hasToolbar is cleared before the fragment view is inflated.
        View rootView = inflateFragmentView(inflater, container, 2131624133);
        navView = new ScanNavPresenter(this, getNavDoc(), rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String link = getArguments() != null ? getArguments().getString(ARG_LINK) : null;
        if (savedInstanceState == null && link != null) {
            runScanEvents(link);
        }
    }

    @Override
    public void onResume() {
        // The flag and the action bar are both set before super.onResume() runs.
        isActivationScanFragment = true;
        final ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        super.onResume();
        // read once: the view built again when a failed sync pops back to this page reads no link (and asks for the camera)
        if (getArguments() != null) getArguments().remove(ARG_LINK);
    }

    /**
     * Sets the scan title on the action bar once the menu has been set.
     */
    @Override
    public void setNavMenu() {
        super.setNavMenu();

        final ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if( actionBar != null ) {
            actionBar.setTitle( Translator.instance.translate("instantiation.scan.title") );
        }
    }

    /**
     * Handles a scanned invitation link, app link or activation url.
     */
    @Override
    protected void runScanEvents(String scanContents) {
        sample appLinks = sample.Companion.current();
        // Checked first, so any content containing "invite" takes this branch even if it also
        // starts with the app scheme. If email or invitationToken is missing, the raw content
        // falls through to onActivationCodeScanned.
        if (scanContents.contains("invite")) {
            final String inviteEmail = Uri.parse(scanContents).getQueryParameter("email");
            final String invitationToken = Uri.parse(scanContents).getQueryParameter("invitationToken");
            if ((inviteEmail != null) && (invitationToken != null)) {
                onInvitationEmailScanned(invitationToken, inviteEmail);
                return;
            }
        } else if (scanContents.startsWith(appLinks.scheme())) {
            String prefix = appLinks.scheme()+"://act?";
            scanContents =  scanContents.replace(prefix, "");

        } else { // assume that it is a url
            // When no code can be extracted, the whole scanned text is passed on as the code.
            String codeFromUrl = getCodeFromUrl(scanContents);
            if (codeFromUrl != null) {
                scanContents = codeFromUrl;
            }
        }

        onActivationCodeScanned(scanContents);
    }

    /**
     * Returns the "code" query value. Returns null when the text is not a URL, has no query, has
     * no code pair, or has a pair without "=".
     */
    protected String getCodeFromUrl(String scanContent) {

        try {
            Map<String, String> query_pairs = new HashMap<>();
            URL url = new URL( scanContent );
            String query = url.getQuery();
            if (query == null) {
                // returning null means that the scan content is used as is
                return null;
            }
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // For "a=1&code=XY" this yields "XY". A later duplicate key overwrites an earlier
                // one, and "code=a=b" gives "a".
                query_pairs.put(pair.split("=")[0], pair.split("=")[1]);
            }
            return query_pairs.get("code");

        } catch (Exception e) { // to handle url errors
            // returning null means that the scan content is used as is
            AppLogger.error(TAG, "Impossible to parse url with activation code", e);
            return null;
        }
    }

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }


    /*  abstract methods  */

    /**
     * Is called when an activation code is scanned
     */
    public abstract void onActivationCodeScanned( String activationCode );

    /**
     * Is called when an invitation link with token and email has been scanned
     */
    public abstract void onInvitationEmailScanned(String activationCode, String emailAddress);
}
