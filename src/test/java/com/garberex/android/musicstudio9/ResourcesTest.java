/*
 * Checks that resources referred to from the app's Java sources resolve as expected under
 * Robolectric. One test inflates each layout in LAYOUTS and confirms that each named view id is
 * found as an instance of the expected widget class. Another scans src/main/java for literal
 * resource numbers, maps each one to its type by the type byte, and loads it. A third walks the
 * preference XML pages and compares the keys and fragment names they declare, in document order,
 * with a fixed list.
 */
package com.garberex.android.musicstudio9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** Each resource that the code names or numbers exists, with the type and the views the code expects. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /** Layout, then the views the code looks up in it: id and class. */
    private static final String[] LAYOUTS = {
        "activity_splash Version:TextView",
        "activity_main imgControl:ImageView info:TextView",
        "listrow row_checkbox:CheckBox row_value:TextView row_seekbar:SeekBar row_dec:Button row_inc:Button android.text1:TextView",
        "chooserlist togglebutton:ImageButton android.list:ListView",
        "lst_volume android.text1:TextView value:TextView checkbox:CheckBox seekbar:SeekBar",
        "lst_file android.text1:TextView",
        "ttl_filedilaog path:TextView title:TextView back:Button menu:Button up:Button storage:Button",
        "dialog_consent tvTitle:TextView tvDescription:TextView tvYes:TextView tvNo:TextView tvLink:TextView",
        "lst_data song:ImageView android.text1:TextView android.text2:TextView melody_instrument:Button note_track:ImageButton progress_bar_horizontal:ProgressBar",
        "lst_full song:ImageButton android.text1:TextView android.text2:TextView melody_instrument:Button note_track:Button play_button:Button",
        "lst_track android.text1:TextView track_chk:CheckBox track_btn:Button track_value:TextView track_sld:SeekBar midi_btn:Button",
        "lst_fx checkBox1:CheckBox android.text1:TextView textView3:TextView seekBar1:SeekBar button1:Button button2:Button",
        "lst_section android.text1:TextView android.text2:TextView drawsg:ImageButton move_down:Button move_up:Button list_menu:Button",
        "lst_system file_mnote:ImageView android.text1:TextView android.text2:TextView file_menu:Button file_load:Button file_options:Button",
        "lst_sku android.text1:TextView android.text2:TextView playButton:ImageButton",
        "lst_simple android.text1:TextView android.text2:TextView",
        "lst_parts android.text1:TextView android.text2:TextView checkbox:CheckBox button1:Button button2:Button button3:Button",
        "lst_pad android.text1:TextView android.text2:TextView icon:ImageButton button1:Button button2:Button button3:Button",
        "lst_instrument row_image:ImageView android.text1:TextView android.text2:TextView button1:Button button2:Button button3:Button",
        "lst_level android.text1:TextView label2:TextView level:EditText levelminus:ImageButton levelmo:ImageButton levelneutral:ImageButton levelplusone:ImageButton levelplus:ImageButton",
        "lst_mixer android.text1:TextView mixerText:TextView volumeSlider:SeekBar",
        "layout_data data_filter:RadioGroup fbAll:RadioButton fbGenre:RadioButton fbNew:RadioButton fbCategory:RadioButton",
        "layout_info s_date:EditText rhythm_name:EditText s_genre:EditText s_artist:EditText s_copyright:EditText",
        "ttl_2buttons buttonC:Button",
        "galdetra_native_banner galdetra_nativead_logo:ImageView galdetra_nativead_title:TextView galdetra_nativead_description:TextView galdetra_nativead_cta:TextView galdetra_nativead_sponsored:RatingBar galdetra_nativead_banner:ImageView",
    };

    /** Type of a number by its type byte, as the first commit's R.java and the code's literals use them. */
    private static final String[] TYPES = {null, "anim", null, null, null, null, "drawable", "id", "integer", "layout", "menu", "raw", "string"};

    @Test
    public void layoutsHoldTheViewsTheCodeLooksUp() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String line : LAYOUTS) {
            String[] parts = line.split(" ");
            // With a null parent the layout is built on its own. An unknown name gives id 0, which
            // inflate cannot load, so the test fails.
            View root = inflater.inflate(res.getIdentifier(parts[0], "layout", context.getPackageName()), null);
            for (int i = 1; i < parts.length; i++) {
                String[] view = parts[i].split(":");
                // android. is eight characters, so substring(8) leaves the bare name; for example,
                // android.text1 becomes text1 in the android package.
                View found = root.findViewById(view[0].startsWith("android.")
                        ? res.getIdentifier(view[0].substring(8), "id", "android")
                        : res.getIdentifier(view[0], "id", context.getPackageName()));
                assertNotNull(parts[0] + "/" + view[0], found);
                // isInstance also accepts subclasses of the listed widget. The layout/id message
                // points at the failing entry.
                assertTrue(parts[0] + "/" + view[0], Class.forName("android.widget." + view[1]).isInstance(found));
            }
        }
    }

    @Test
    public void everyNumberInTheCodeFindsItsResource() throws IOException {
        TreeSet<Integer> numbers = new TreeSet<>();
        // Matches 0x7F followed by six hex digits, or ten-digit decimals that start with 213 or
        // 214. That decimal span covers 0x7f000000 (2130706432) to 0x7fffffff (2147483647), and
        // the word boundaries stop longer numbers from matching in part.
        Pattern literal = Pattern.compile("\\b(0[xX]7[fF][0-9a-fA-F]{6}|21[34]\\d{7})\\b");
        List<Path> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            // R.java is excluded because it lists every id, so only numbers written into the other
            // sources are counted.
            walk.filter(p -> p.toString().endsWith(".java") && !p.endsWith("musicstudio9/R.java")).forEach(files::add);
        }
        for (Path file : files) {
            Matcher m = literal.matcher(new String(Files.readAllBytes(file), "UTF-8"));
            while (m.find()) {
                String s = m.group(1);
                // Hex literals drop their 0x before parsing. The TreeSet keeps one copy of a
                // number written several times, or in both hex and decimal.
                numbers.add(s.startsWith("0") ? (int) Long.parseLong(s.substring(2), 16) : Integer.parseInt(s));
            }
        }
        assertEquals(102, numbers.size());
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int n : numbers) {
            // Example: 0x7f0c0003 shifted right by 16 gives 0x7f0c, masking gives 0x0c = 12, and
            // TYPES[12] is string.
            String type = TYPES[(n >> 16) & 0xff];
            assertEquals(Integer.toHexString(n), type, res.getResourceTypeName(n));
            // Each type is loaded the way the app would use it. Types without a case (id, integer,
            // menu, raw) only need an entry name that resolves.
            switch (type) {
                case "drawable": assertNotNull(res.getDrawable(n, null)); break;
                case "string": assertFalse(res.getString(n).isEmpty()); break;
                case "anim": assertNotNull(AnimationUtils.loadAnimation(context, n)); break;
                case "layout": assertNotNull(inflater.inflate(n, null)); break;
                default: assertNotNull(res.getResourceEntryName(n));
            }
        }
        // runs that the code counts through: the raw notes and the instrument family icons
        for (int i = 0; i < 7; i++) {
            // For R.raw.c3 + i to reach c3 through c9, the seven note files must hold consecutive
            // ids in this order.
            assertEquals("c" + (3 + i), res.getResourceEntryName(R.raw.c3 + i));
        }
        for (int family = 1; family < 16; family++) {
            // The fifteen family icons must directly follow ic_music_melodic, so melodic + 1 is
            // ic_music_family1 and melodic + 15 is ic_music_family15.
            assertEquals("ic_music_family" + family, res.getResourceEntryName(R.drawable.ic_music_melodic + family));
        }
    }

    @Test
    public void settingsPagesHoldTheKeysTheCodeReads() throws Exception {
        List<String> found = new ArrayList<>();
        // These pages come from the R class in the garberex.android.setting package, not this
        // app's R.
        int[] pages = {garberex.android.setting.R.xml.preference_headers,
                garberex.android.setting.R.xml.preferences0, garberex.android.setting.R.xml.preferences1,
                garberex.android.setting.R.xml.preferences2, garberex.android.setting.R.xml.preferences3,
                garberex.android.setting.R.xml.preferences4, garberex.android.setting.R.xml.preferences5,
                garberex.android.setting.R.xml.preferences6};
        for (int page : pages) {
            XmlResourceParser xml = res.getXml(page);
            for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                if (e == XmlPullParser.START_TAG) {
                    String key = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "key");
                    String fragment = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "fragment");
                    if (key != null) found.add(key);
                    // Keeps the simple class name after the last dot. A name with no dot is kept
                    // whole, since lastIndexOf returns -1.
                    if (fragment != null) found.add(fragment.substring(fragment.lastIndexOf('.') + 1));
                }
            }
        }
        // The lists are compared as one string, so order matters: the header page's fragments come
        // first, then each page's keys in array order and document order.
        assertEquals("[SettingFragment0, SettingFragment1, SettingFragment2, SettingFragment3, SettingFragment4, "
                + "SettingFragment5, SettingFragment6, locale, show_ver, show_data, show_menu, show_low, show_ad, "
                + "model, skin_file]", found.toString());
    }
}
