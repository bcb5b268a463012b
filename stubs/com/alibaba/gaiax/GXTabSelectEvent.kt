/*
 * Stand-in for the tab-select event of the app's GaiaX fork (obfuscated com.alibaba.gaiax.a; not in upstream GaiaX,
 * so its real name is unknown): posted on EventBus when a tab of a template's scroll node is selected, with the
 * node id and the tab index. The stand-in renders no scroll tabs, so nothing posts it.
 */
package com.alibaba.gaiax

class GXTabSelectEvent(val viewId: String, val index: Int)
