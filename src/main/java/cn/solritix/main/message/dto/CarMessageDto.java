package cn.solritix.main.message.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 站内消息分页结果：本页消息和是否还有下一页
 */
@Keep
public class CarMessageDto implements Serializable {

    private List<CarMessageInfo> list;
    private boolean hasNext;

    public List<CarMessageInfo> getList() {
        return list;
    }

    public void setList(List<CarMessageInfo> list) {
        this.list = list;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
