package app.res.ids;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.solritix.user.R;

/** The literal ids of the holders are the ids that the build gives the resources of those names. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void literalIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();

        assertEquals(R.id.title, ResourceIds.title);
        assertEquals("title", res.getResourceEntryName(ResourceIds.title));
        // set in the holder's static block
        assertEquals(R.id.tv_title, ResourceIds.tv_title);
        assertEquals("id", res.getResourceTypeName(ResourceIds.tv_title));

        assertEquals(R.string.app_name, StringResourceIds.app_name);
        assertEquals("Solritix", res.getString(StringResourceIds.app_name));
    }
}
