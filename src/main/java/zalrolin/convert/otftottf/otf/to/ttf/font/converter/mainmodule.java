package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

/** A code module of the app with no subs besides its (empty) process globals. */
public class mainmodule {
public static String  _process_globals() throws Exception{
return "";
}
}
