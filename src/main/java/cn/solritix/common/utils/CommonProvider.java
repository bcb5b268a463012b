package cn.solritix.common.utils;

public class CommonProvider extends d.f.j.b {
}
