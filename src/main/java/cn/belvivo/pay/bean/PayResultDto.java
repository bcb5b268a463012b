/*
 * Adds no members; its inherited toString still prints the PayBaseDto prefix.
 */
package cn.belvivo.pay.bean;

public class PayResultDto extends PayBaseDto  {
}
