/*
 * Checks, by reflection, that AudioController forwards each method of its Target interface to
 * every enqueued target, in enqueue order and with the arguments unchanged. It also checks that
 * the query methods return the answer of the last target.
 */
package app.util.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioControllerTest {

    /**
     * Builds a Target as a dynamic proxy that logs "who method args" into calls. Its queries
     * answer from the length of who, so "a" gives 100 and "bb" gives 200 for queryFirst.
     */
    static AudioController.Target target(String who, List<String> calls) {
        return (AudioController.Target) Proxy.newProxyInstance(AudioController.Target.class.getClassLoader(),
                new Class<?>[]{AudioController.Target.class}, (proxy, m, args) -> {
                    calls.add(who + " " + m.getName() + " " + Arrays.deepToString(args));
                    switch (m.getName()) {
                        case "queryFirst": return who.length() * 100;
                        case "querySecond": return who.length() * 200;
                        case "isActive": return false;
                        case "resolveName": return who + ":" + args[0];
                        default: return null;
                    }
                });
    }

    /**
     * A fixed argument for each parameter type the Target methods use; any other type gets null.
     */
    static Object sample(Class<?> type) {
        if (type == int.class) return 7;
        if (type == float.class) return 0.5f;
        if (type == String.class) return "x";
        if (type == String[].class) return new String[]{"s"};
        if (type == int[].class) return new int[]{1};
        return null;
    }

    @Test
    public void everyCommandReachesEachRegisteredTargetInOrderAndQueriesAnswer() throws Exception {
        List<String> calls = new ArrayList<>();
        AudioController ctl = new AudioController();
        ctl.enqueue(target("a", calls));
        ctl.enqueue(target("bb", calls));
        for (Method m : AudioController.Target.class.getMethods()) {
            // The controller method with the same name and parameter types is looked up, so a
            // Target method without a twin on AudioController fails here.
            Object[] args = Arrays.stream(m.getParameterTypes()).map(AudioControllerTest::sample).toArray();
            calls.clear();
            AudioController.class.getMethod(m.getName(), m.getParameterTypes()).invoke(ctl, args);
            // A proxy handler gets a null args array for a call with no arguments, which
            // deepToString prints as "null".
            String sent = m.getName() + " " + (args.length == 0 ? "null" : Arrays.deepToString(args));
            assertEquals(Arrays.asList("a " + sent, "bb " + sent), calls);
        }
        // the last target's answer is the one returned
        assertEquals(200, ctl.queryFirst(44100, 2));
        // 2 × 200 from "bb", the second target enqueued.
        assertEquals(400, ctl.querySecond(44100, 2));
        assertFalse(ctl.isActive());
        assertEquals("bb:song.wav", ctl.resolveName("song.wav"));
    }
}
