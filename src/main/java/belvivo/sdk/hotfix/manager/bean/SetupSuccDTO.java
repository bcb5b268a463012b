package belvivo.sdk.hotfix.manager.bean;

/**
 * 补丁安装成功上报的返回信息
 */
public class SetupSuccDTO {

}
