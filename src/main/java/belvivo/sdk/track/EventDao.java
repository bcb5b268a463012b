/*
 * Storage contract for serialized events, keyed by generated long ids: insert, count, query and
 * remove.
 */
package belvivo.sdk.track;

import java.util.Map;
import java.util.Set;

interface EventDao {
    long insertEvent(String logicData, int createTime, int eventTime);

    long count();

    Map<Long, String> queryEvents(boolean page, boolean asc);

    void removeEvents(Set<Long> ids);
}
