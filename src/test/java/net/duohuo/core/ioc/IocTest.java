package net.duohuo.core.ioc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obdara.deliver.AppHarness;
import com.obdara.deliver.common.view.dialog.MagDialog;
import com.obdara.deliver.login.bean.UserPreference;

import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/** The container MagApplication wires the app with. */
public class IocTest extends AppHarness {

    // Rule: bind(impl).to(key) as singleton, builders run lazily once, unbound classes are shared singletons.
    @Test
    public void bindingsBuildersAndUnboundClasses() {
        assertTrue(Ioc.get(IDialog.class) instanceof MagDialog);
        assertSame(Ioc.get(IDialog.class), Ioc.get(IDialog.class));
        assertSame(Ioc.get(OkHttpClient.class), Ioc.get(OkHttpClient.class));
        assertSame(Ioc.get(CookieJar.class), Ioc.get(OkHttpClient.class).cookieJar());
        assertSame(Ioc.get(UserPreference.class), Ioc.get(UserPreference.class));
        assertSame(Ioc.get(EventBus.class), Ioc.get(EventBus.class));

        int[] built = {0};
        Ioc.build(c -> {
            assertSame(RuntimeEnvironment.getApplication(), c);
            built[0]++;
            return new StringBuilder();
        }).to(CharSequence.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        assertEquals(0, built[0]);
        assertSame(Ioc.get(CharSequence.class), Ioc.get(CharSequence.class));
        assertEquals(1, built[0]);

        // Without the singleton scope every get makes a new one; binding a key again replaces what it gave.
        Ioc.bind(DialogImpl.class).to(IDialog.class);
        assertEquals(DialogImpl.class, Ioc.get(IDialog.class).getClass());
        assertNotSame(Ioc.get(IDialog.class), Ioc.get(IDialog.class));
    }
}
