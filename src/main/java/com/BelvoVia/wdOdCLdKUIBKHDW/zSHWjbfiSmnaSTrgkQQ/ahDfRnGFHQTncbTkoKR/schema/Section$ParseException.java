package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema;

public class Section$ParseException extends RuntimeException {
}
