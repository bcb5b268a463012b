package cn.solritix.compat.DTO;

import java.util.Objects;

/**
 * 服务端时间（cap/syncTime 的返回）：毫秒时间戳，用于求本地与服务端的时间差
 */
public class TimeOffsetDTO {
    private long timestamp;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TimeOffsetDTO.class != o.getClass()) return false;
        TimeOffsetDTO that = (TimeOffsetDTO) o;
        return timestamp == that.timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
