package media.player.factory.impl;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放器工厂：UXVideoView用它创建底层播放器(系统MediaPlayer)
 */
public class PlayerFactory {

    public static PlayerFactory create() {
        return new PlayerFactory();
    }

    public MediaPlayer createPlayer(Context context) {
        return new MediaPlayer();
    }
}
