/*
 * Adds URLSpan links for web URLs, emails, phone numbers and map addresses to a Spannable. On API
 * 28 and up it hands everything to Linkify.addLinks. Below that, it drops the URLSpans already on
 * the text and lets Linkify add phone links. It then collects web, email and map matches as
 * LinkMatch entries and merges them with the spans now on the text. The merged list is sorted and
 * overlaps are pruned, and a new span is set only for each surviving collected match.
 */
package o;

import android.os.Build;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextLinkifier {
    /**
     * Sorts by start ascending; on equal starts the larger end comes first, so [5,20) precedes
     * [5,12) and the contained link becomes the next element for removeOverlaps to drop.
     */
    private static final Comparator<LinkMatch> SPAN_ORDER = new Comparator<LinkMatch>() {
        public int compare(LinkMatch a, LinkMatch b) {
            if (a.start < b.start) {
                return -1;
            }
            if (a.start > b.start) {
                return 1;
            }
            return Integer.compare(b.end, a.end);
        }
    };
    private static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Either a collected match (url set, urlSpan null) or a span already on the text (urlSpan
     * set); start and end are char offsets, with end exclusive.
     */
    static class LinkMatch {
        URLSpan urlSpan;
        String url;
        int start, end;
    }

    /**
     * mask uses Linkify flag bits. Returns true if any link, including phone spans, survives
     * pruning.
     */
    public static boolean addLinks(Spannable s, int mask) {
        if (supportsFindAddress()) {
            return Linkify.addLinks(s, mask);
        }
        if (mask == 0) {
            return false;
        }

        // Drops every existing URLSpan so that only links from this call remain on the text.
        URLSpan[] old = s.getSpans(0, s.length(), URLSpan.class);
        for (int i = old.length - 1; i >= 0; i--) {
            s.removeSpan(old[i]);
        }

        // Linkify sets phone spans directly; they join the match list only as existing spans
        // inside removeOverlaps.
        if ((mask & Linkify.PHONE_NUMBERS) != 0) {
            Linkify.addLinks(s, Linkify.PHONE_NUMBERS);
        }

        ArrayList<LinkMatch> matches = new ArrayList<>();

        if ((mask & Linkify.WEB_URLS) != 0) {
            gatherLinks(matches, s, LinkPatterns.WEB_URL,
                    new String[] { "http://", "https://", "rtsp://" },
                    Linkify.sUrlMatchFilter, null);
        }
        if ((mask & Linkify.EMAIL_ADDRESSES) != 0) {
            gatherLinks(matches, s, LinkPatterns.EMAIL_ADDRESS,
                    new String[] { "mailto:" },
                    null, null);
        }
        if ((mask & Linkify.MAP_ADDRESSES) != 0) {
            gatherMapLinks(matches, s);
        }

        removeOverlaps(matches, s);

        if (matches.size() == 0) {
            return false;
        }
        Iterator<LinkMatch> it = matches.iterator();
        while (it.hasNext()) {
            LinkMatch match = it.next();
            // Entries carrying a urlSpan are already on the text, so spans are created only for
            // collected matches.
            if (match.urlSpan == null) {
                applySpan(match.url, match.start, match.end, s);
            }
        }
        return true;
    }

    private static boolean supportsFindAddress() {
        return Build.VERSION.SDK_INT >= 28;
    }

    private static String makeUrl(@NonNull String url,
                                  @NonNull String[] prefixes,
                                  @NonNull Matcher matcher,
                                  @Nullable Linkify.TransformFilter filter) {
        if (filter != null) {
            url = filter.transformUrl(matcher, url);
        }

        boolean hasPrefix = false;

        for (int i = 0; i < prefixes.length; i++) {
            if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
                hasPrefix = true;

                if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }

                break;
            }
        }

        if (!hasPrefix && prefixes.length > 0) {
            url = prefixes[0] + url;
        }

        return url;
    }

    /**
     * Each regex match accepted by matchFilter, or every match when the filter is null, becomes a
     * LinkMatch with a normalized URL and the match bounds.
     */
    private static void gatherLinks(ArrayList<LinkMatch> links,
                                    Spannable s, @NonNull Pattern pattern,
                                    @NonNull String[] schemes,
                                    @Nullable Linkify.MatchFilter matchFilter,
                                    @Nullable Linkify.TransformFilter transformFilter) {
        Matcher m = pattern.matcher(s);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            String url = m.group(0);

            if (matchFilter != null) {
                if (!matchFilter.acceptMatch(s, start, end)) {
                    continue;
                }
            }

            if (url == null) {
                continue;
            }

            LinkMatch linkSpec = new LinkMatch();

            linkSpec.url = makeUrl(url, schemes, m, transformFilter);
            linkSpec.start = start;
            linkSpec.end = end;

            links.add(linkSpec);
        }
    }

    private static void applySpan(String url, int start, int end, Spannable text) {
        URLSpan span = new URLSpan(url);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the link.
        text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Finds the first address in the remaining text, then cuts the text after that address; base
     * tracks the cut text's offset in the original. For "ab ADDR cd ADDR2": ADDR is found at 3 and
     * gives [3,7) with base 7; the rest " cd ADDR2" has ADDR2 at 4, giving [11,16). An
     * UnsupportedOperationException from the finder ends the scan and keeps the addresses found so
     * far.
     */
    private static void gatherMapLinks(ArrayList<LinkMatch> links, Spannable s) {
        String string = s.toString();
        String address;
        int base = 0;

        try {
            while ((address = findAddress(string)) != null) {
                int start = string.indexOf(address);

                // Stops if the returned address is not a literal substring of the remaining text.
                if (start < 0) {
                    break;
                }

                LinkMatch spec = new LinkMatch();
                int length = address.length();
                int end = start + length;

                spec.start = base + start;
                base += end;
                spec.end = base;

                string = string.substring(end);

                String encodedAddress;

                try {
                    encodedAddress = URLEncoder.encode(address, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure skips only this address; the text has already been cut
                    // past it.
                    continue;
                }

                // geo URI with zero coordinates and the encoded address as its query.
                spec.url = "geo:0,0?q=" + encodedAddress;
                links.add(spec);
            }
        } catch (UnsupportedOperationException e) {
        }
    }

    /**
     * addLinks reaches this only below API 28, so that path always uses AddressFinder.
     */
    private static String findAddress(String addr) {
        if (Build.VERSION.SDK_INT >= 28) {
            return WebView.findAddress(addr);
        }

        return AddressFinder.findAddress(addr);
    }

    /**
     * Adds the spans already on the text, sorts, then compares adjacent pairs. If b lies inside a,
     * b goes. If they overlap partly, the shorter one goes: a=[0,10), b=[5,12) drops b, while
     * a=[0,4), b=[2,12) drops a. Equal lengths keep both. A removed entry that holds a span also
     * has that span taken off the text.
     */
    private static void removeOverlaps(ArrayList<LinkMatch> links, Spannable text) {
        URLSpan[] old = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan urlSpan : old) {
            LinkMatch match = new LinkMatch();
            match.urlSpan = urlSpan;
            match.start = text.getSpanStart(urlSpan);
            match.end = text.getSpanEnd(urlSpan);
            links.add(match);
        }

        Collections.sort(links, SPAN_ORDER);

        int len = links.size();
        int i = 0;
        while (i < len - 1) {
            LinkMatch a = links.get(i);
            LinkMatch b = links.get(i + 1);
            int remove = -1;

            // After sorting, a.start <= b.start always holds, so the test that matters is a.end >
            // b.start.
            if ((a.start <= b.start) && (a.end > b.start)) {
                if (b.end <= a.end) {
                    remove = i + 1;
                } else if ((a.end - a.start) > (b.end - b.start)) {
                    remove = i + 1;
                } else if ((a.end - a.start) < (b.end - b.start)) {
                    remove = i;
                }

                if (remove != -1) {
                    URLSpan span = links.get(remove).urlSpan;

                    if (span != null) {
                        text.removeSpan(span);
                    }

                    links.remove(remove);
                    len--;
                    // i is not advanced, so the entry that slides into place is compared next.
                    continue;
                }
            }

            i++;
        }
    }
}
