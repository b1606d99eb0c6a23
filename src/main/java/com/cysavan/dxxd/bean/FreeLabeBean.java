package com.cysavan.dxxd.bean;

public class FreeLabeBean {
}
