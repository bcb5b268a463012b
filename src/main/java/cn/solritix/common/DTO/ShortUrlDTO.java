/*
 * Wraps one public short-link string that is read and written directly, with no accessors.
 */
package cn.solritix.common.DTO;

public class ShortUrlDTO {
    //短链接
    public String shortUrl;
}
