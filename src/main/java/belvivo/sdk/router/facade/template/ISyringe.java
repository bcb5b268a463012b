package belvivo.sdk.router.facade.template;

/**
 * 参数注入器, 由 X$$Router$$Autowired 实现。
 */
public interface ISyringe {

    void inject(Object target);
}
