package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes;

public class Branch$ParseException extends RuntimeException {
}
