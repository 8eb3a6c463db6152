/*
 * Builds each row of the catalog list, which is either a heading or an entry. A heading is tinted
 * blue, gets a category icon and may show video and web buttons. An entry's main button opens,
 * buys, downloads or updates a file under the public Downloads folder, and its second button opens
 * a web page, plays an mp3 preview or fetches a zip. A list position maps through items to an
 * index into catalog, and titles at the same position is compared with selected to click one row
 * automatically. Button states read shared activity state (prices, stored purchase preferences,
 * preview position and state), and each click goes to a small listener object holding this adapter
 * and the entry.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The base ArrayAdapter supplies the row layout and the text1 text from objects, while icons,
 * colors and buttons come from the SongEntry reached through items.
 */
class CatalogAdapter extends ArrayAdapter<String> {

    final MainActivity activity;
    /**
     * items holds Integer catalog indices by list position; titles holds the title for the same
     * position and is used only for the auto-open match.
     */
    final ArrayList items, titles;
    final ItemList catalog;
    final ListView list;
    /**
     * Compared with a leading space added, so it can only match a titles entry that begins with a
     * space, the form heading titles take.
     */
    final String selected;

    CatalogAdapter(MainActivity activity, Context context, int resource,
                    int textViewResourceId, List objects, ArrayList items,
                    ItemList catalog, ArrayList titles, ListView list,
                    String selected) {
        // objects decides getCount, so items may be shorter than the list; rows past its end are
        // returned after only the progress bar is hidden.
        super(context, resource, textViewResourceId, objects);
        this.activity = activity;
        this.items = items;
        this.catalog = catalog;
        this.titles = titles;
        this.list = list;
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class reuses convertView when given, so colors, icons and visibility left by an
        // earlier entry persist unless overwritten; each branch below therefore sets them again.
        View row = super.getView(position, convertView, parent);

        ImageView image = (ImageView)row.findViewById(R.id.song);
        TextView title = (TextView)row.findViewById(android.R.id.text1);
        TextView desc = (TextView)row.findViewById(android.R.id.text2);
        Button purchaseBtn = (Button)row.findViewById(R.id.melody_instrument);
        ImageButton otherBtn = (ImageButton)row.findViewById(R.id.note_track);
        ProgressBar progress = (ProgressBar)row
                .findViewById(R.id.progress_bar_horizontal);

        // Hidden by default; only the mp3 preview branch shows it again, and only for the entry
        // being previewed.
        progress.setVisibility(View.INVISIBLE);

        if (position >= items.size()) {
            // End of list: ignore this
            return row;
        }

        // Unboxes the catalog index; items must hold Integer values or this cast throws.
        int idx = (Integer)items.get(position);
        SongEntry item = catalog.getItem(idx);
        // Local path for the primary file, e.g. primaryUrl "a.zip" gives the Downloads folder path
        // followed by the separator and "a.zip"; only the non-http entry branch relies on it.
        String expectedFilename = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator
                                  + item.primaryUrl;
        desc.setText(item.author);

        // The listener receives both the list position and the catalog index, since they differ
        // once items skips catalog entries.
        row.setOnClickListener(new ToggleGroupListener(this, position, idx));
        // Auto-open happens while rendering: the first row whose title matches is clicked, and
        // setting catalogAutoOpened stops repeats when rows are redrawn or recycled.
        if (!activity.catalogAutoOpened && (" " + selected).equals(titles.get(position))) {
            row.performClick();
            activity.catalogAutoOpened = true;
        }

        // A leading space in the title marks a heading; the icon comes from the first matching
        // prefix, so the specific " by ..." prefix must be tested before the general " by ".
        if (item.title.startsWith(" ")) {
            // this is a heading
            row.setBackgroundColor(0xFF5AA1FF);
            title.setTextColor(Color.WHITE);
            desc.setTextColor(Color.WHITE);
            if (item.title.startsWith(" SET")) {
                image.setImageResource(R.drawable.ic_set);
            } else if (item.title.startsWith(" Instrument")) {
                image.setImageResource(R.drawable.ic_instrument);
            } else if (item.title.startsWith(" Style")) {
                image.setImageResource(R.drawable.ic_style);
            } else if (item.title.startsWith(" Sound/Loop")) {
                image.setImageResource(R.drawable.ic_sound);
            } else if (item.title.startsWith(" System")) {
                image.setImageResource(R.drawable.ic_system);
            } else if (item.title.startsWith(" Skin")) {
                image.setImageResource(R.drawable.ic_skin);
            } else if (item.title.startsWith(" by Garberex")) {
                image.setImageResource(R.drawable.ic_ad);
            } else if (item.title.startsWith(" by ")) {
                image.setImageResource(R.drawable.ic_browse);
            } else {
                image.setImageResource(R.drawable.ic_items);
            }

            // Mark the heading when a recent item in it is missing or outdated
            for (int i = idx + 1; i < catalog.size() && !catalog.getItem(i).title.startsWith(" "); i++) {
                // Recent means now is at most 2592000000 ms (30 days) after the entry's size
                // value, read as a millisecond timestamp; e.g. size set 10 days ago qualifies, 31
                // days ago does not.
                if (System.currentTimeMillis() <= catalog.getItem(i).size + 2592000000L) {
                    String fileset = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + File.separator + catalog.getItem(i).primaryUrl;
                    // Outdated means the file's modification time is earlier than that timestamp;
                    // the first entry that is absent, empty or outdated sets the warning icon and
                    // ends the scan.
                    if (!FileUtils.isRegularFile(fileset) || 
                        FileUtils.getFileSize(fileset) == 0 ||
                        FileUtils.getLastModified(fileset) < catalog.getItem(i).size) {
                        image.setImageResource(R.drawable.ic_warning);
                        break;
                    }
                }
            }

            // A primaryUrl starting with "-" means the heading has no video button.
            if (item.primaryUrl.startsWith("-")) {
                purchaseBtn.setVisibility(View.INVISIBLE);
            } else {
                purchaseBtn.setVisibility(View.VISIBLE);
                purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_film, 0, 0, 0);
                purchaseBtn.setContentDescription("See some videos");
                purchaseBtn.setOnClickListener(new ItemOpenListener(this, item));
            }

            // Likewise a secondaryUrl starting with "-" hides the web button.
            if (item.secondaryUrl.startsWith("-")) {
                otherBtn.setVisibility(View.INVISIBLE);
            } else {
                otherBtn.setVisibility(View.VISIBLE);
                otherBtn.setImageResource(R.drawable.ic_world);
                otherBtn.setContentDescription("Web page");
                otherBtn.setOnClickListener(new OpenUrlClickListener(this, item));
            }
        } else {
            // Color 0 is fully transparent, clearing a heading tint that a recycled row may carry.
            row.setBackgroundColor(0);
            title.setTextColor(Color.BLACK);
            desc.setTextColor(Color.GRAY);

            // The entry icon follows the prefix of link; any other prefix gets the default
            // resource.
            if (item.link.startsWith("set")) {
                image.setImageResource(R.drawable.ic_set);
            } else if (item.link.startsWith("ins")) {
                image.setImageResource(R.drawable.ic_instrument);
            } else if (item.link.startsWith("sty")) {
                image.setImageResource(R.drawable.ic_style);
            } else if (item.link.startsWith("pad")) {
                image.setImageResource(R.drawable.ic_sound);
            } else if (item.link.startsWith("sys")) {
                image.setImageResource(R.drawable.ic_system);
            } else if (item.link.startsWith("skn")) {
                image.setImageResource(2131099696);
            } else {
                image.setImageResource(2131099692);
            }
            // Strict comparison here, unlike the heading scan: fresh entries get the gray icon
            // variants below.
            boolean isFresh = System.currentTimeMillis() < item.size + 2592000000L; 
            // primary URL always has a button
            purchaseBtn.setVisibility(View.VISIBLE);
            if (item.primaryUrl.startsWith("http://")) {
                purchaseBtn.setContentDescription("Purchase full version...");
                if (isFresh) { 
                    purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_desc_file_gray_add, 0, 0, 0);
                } else {
                    purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_desc_file_add, 0, 0, 0);
                }
                purchaseBtn.setOnClickListener(new ItemOpenListener(this,
                                                                    item));
            } else {
                // Present means a non-empty regular file modified no more than 100000000 ms before
                // size; e.g. size 1,000,000,000,000 accepts a file modified at 999,950,000,000 but
                // not at 999,800,000,000.
                if (FileUtils.isRegularFile(expectedFilename) && 
                    FileUtils.getFileSize(expectedFilename) > 0 &&
                    FileUtils.getLastModified(expectedFilename) >= item.size - 100000000) {
                    purchaseBtn.setContentDescription("Open...");
                    purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_desc_file_open, 0, 0, 0);
                    purchaseBtn.setOnClickListener(new NamedActionListener(this, expectedFilename));
                } else {
                    // A positive trackNumber takes the purchase path; numbers 1 to 9 index
                    // itemPrices as trackNumber-1 (3 reads itemPrices[2]), larger numbers show no
                    // price.
                    if (item.trackNumber > 0) {
                        if (item.trackNumber <= 9) { 
                            if (activity.itemPrices[item.trackNumber-1] != null && !activity.itemPrices[item.trackNumber-1].isEmpty()) {
                                desc.setText(desc.getText() + "  " + activity.itemPrices[item.trackNumber-1]);
                            }
                        }
                        String ctUrl = FileUtils.getBaseName(item.primaryUrl, false);
                        // The preference key joins prefKeyPrefix, skuPrefix, "_" and the base name
                        // of primaryUrl; an empty or missing value leads to "Purchase...", any
                        // stored value to "Download...".
                        if (activity.preferences
                            .getString(MainActivity.prefKeyPrefix + MainActivity.skuPrefix + "_" + ctUrl, "").isEmpty()) {
                            purchaseBtn
                            .setContentDescription("Purchase...");
                            if (isFresh) { 
                                purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_desc_file_gray_add, 0, 0, 0);
                            } else {
                                purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_desc_file_add, 0, 0, 0);
                            }
                            // The listener receives the same base name used in the preference key.
                            purchaseBtn.setOnClickListener(new DownloadClickListener2(this, ctUrl, item, expectedFilename));
                        } else {
                            purchaseBtn
                            .setContentDescription("Download...");
                            if (isFresh) { 
                                purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_bag, 0, 0, 0); 
                            } else {
                                purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_basket, 0, 0, 0); 
                            }
                            purchaseBtn.setOnClickListener(new PrmmDownloadClickListener(this, item, expectedFilename));
                        }
                    } else {
                        // trackNumber 0 or below: a file that exists but failed the check above is
                        // offered as an update, a missing one as a download; both use the same
                        // listener.
                        if (FileUtils.isRegularFile(expectedFilename)) {
                            purchaseBtn
                             .setContentDescription("Update...");
                            if (isFresh) { 
                                purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_desc_file_refresh_gray, 0, 0, 0);
                            } else {
                                purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_desc_file_refresh, 0, 0, 0);
                            }
                        } else {
                            purchaseBtn
                              .setContentDescription("Download...");
                            if (isFresh) { 
                                purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_bag, 0, 0, 0); 
                            } else {
                                purchaseBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_basket, 0, 0, 0); 
                            }
                        }
                        purchaseBtn.setOnClickListener(new OrgDownloadClickListener(this, item, expectedFilename));
                    }
                }
            }
            // Hidden unless one of the secondaryUrl cases below shows it; a secondaryUrl matching
            // none keeps it hidden.
            otherBtn.setVisibility(View.INVISIBLE);

            if (item.secondaryUrl.startsWith("http://")) {
                otherBtn.setVisibility(View.VISIBLE);
                otherBtn.setContentDescription("Demo...");
                otherBtn.setImageResource(R.drawable.ic_info);
                otherBtn.setOnClickListener(new OpenUrlClickListener(this, item));
            } else if (item.secondaryUrl.endsWith(".mp3")) {
                otherBtn.setVisibility(View.VISIBLE);
                otherBtn.setContentDescription("Listen...");
                // Preview state applies only to the entry at previewPosition: state 0 shows
                // progress only while previewPlayer exists, 1 shows progress and a stop icon, 2 a
                // stop icon alone.
                if (activity.previewPosition == idx) {
                    if (activity.previewState == 0) {
                        if (activity.previewPlayer != null) {
                            progress.setVisibility(View.VISIBLE);
                        }
                        otherBtn.setImageResource(R.drawable.ic_volume);
                    } else if (activity.previewState == 1) {
                        progress.setVisibility(View.VISIBLE);
                        otherBtn.setImageResource(R.drawable.ic_stop);
                    } else if (activity.previewState == 2) {
                        otherBtn.setImageResource(R.drawable.ic_stop);
                    }
                } else {
                    otherBtn.setImageResource(R.drawable.ic_volume);
                }
                otherBtn.setOnClickListener(new PreviewClickListener(this, idx, item));
            } else if (item.secondaryUrl.endsWith(".zip")) {
                otherBtn.setVisibility(View.VISIBLE);

                // The zip resolves under Downloads like the primary file; a non-empty file is
                // opened, otherwise it is downloaded first.
                String secondaryPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + File.separator + item.secondaryUrl;
                if (FileUtils.isRegularFile(secondaryPath) && FileUtils.getFileSize(secondaryPath) > 0) {
                    otherBtn.setContentDescription("Open...");
                    otherBtn.setImageResource(2131099683);
                    otherBtn.setOnClickListener(new ItemSelectClickListener2(this, secondaryPath));
                } else {
                    otherBtn.setContentDescription("Demo...");
                    otherBtn.setImageResource(R.drawable.ic_cdrom_blue);
                    otherBtn.setOnClickListener(new DownloadClickListener(this, item, secondaryPath));
                }
            }
        }
        return row;
    }
}
