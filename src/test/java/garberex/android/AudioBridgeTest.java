package garberex.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.tools.R;

import app.util.io.AudioController;
import garberex.audio.EchoEffect;
import garberex.audio.EffectChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioBridgeTest {

    @Test
    public void movingAnEffectSliderChangesTheEffect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioController audio = new AudioState().queryAudioProperties(activity);
        EchoEffect echo = new EchoEffect();
        EffectChain chain = new EffectChain();
        chain.addEffect(echo);
        chain.describeEffect(0, audio);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View row = dialog.getListView().getAdapter().getView(0, null, dialog.getListView());
        SeekBar bar = (SeekBar) row.findViewById(R.id.seekbar);
        TextView value = (TextView) row.findViewById(R.id.value);
        // volume 60 of 0..99
        assertEquals(99, bar.getMax());
        assertEquals(60, bar.getProgress());
        assertEquals("60", value.getText().toString());

        // one key step is a twentieth of the range
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(65, echo.getVolume());
        assertEquals("65", value.getText().toString());
    }
}
