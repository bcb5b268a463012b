package belvivo.sdk.router.facade.service;

import belvivo.sdk.router.facade.template.IProvider;

/**
 * 对象参数的序列化服务, X$$Router$$Autowired 按类型取用; 没有实现注册时取到 null。
 */
public interface SerializationService extends IProvider {
}
