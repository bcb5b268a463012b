package testing;

import com.facebook.imagepipeline.memory.MemoryChunkPool;
import com.facebook.imagepipeline.memory.PoolFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for Fresco's native memory chunks, whose library the JVM host does not have (every run applies it,
 * src/test/resources/robolectric.properties): the pipeline keeps encoded images in its Java buffer chunks instead.
 */
@Implements(value = PoolFactory.class, isInAndroidSdk = false)
public class ShadowPoolFactory {

    @RealObject
    private PoolFactory pools;

    @Implementation
    protected MemoryChunkPool getNativeMemoryChunkPool() {
        return pools.getBufferMemoryChunkPool();
    }
}
