package belvivo.sdk.map.adapter.search.model;

/**
 * 搜索会话标识（高德搜索没有会话概念，ASearchAdapter 不创建）
 */
public class CaocaoSessionToken {
}
