package cn.solritix.user.provider;

import d.f.j.b;

public class BusinessFileProvider extends b {

}
