/*
 * Builds a multipart/form-data POST body as a chain of streams instead of one buffer: each file's
 * header text goes in as bytes, the file itself as a stream read through _cin, and the closing
 * boundary goes last. The exact byte length is summed along the way because the request is created
 * with it. The job is then handed to httputils2service the same way a download is.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import anywheresoftware.b4a.BA;

/**
 * An httpjob that uploads files as multipart/form-data. Each file is read through `_cin`, which
 * counts the bytes sent, so the upload's progress can be reported.
 */
public class CountingHttpJob extends httpjob{
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingInput _cin = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingInput();
public String  _postmultipart(String _link,anywheresoftware.b4a.objects.collections.Map _namevalues,anywheresoftware.b4a.objects.collections.List _files) throws Exception{
// The boundary is 27 dashes followed by a random nine-digit number, so it is 36 characters long.
String _boundary = "---------------------------"+anywheresoftware.b4a.keywords.Common.Rnd((int) (100000000),(int) (999999999));
String _eol = "\r\n";
StringBuilder _head = new StringBuilder();
java.util.Vector<java.io.InputStream> _parts = new java.util.Vector<java.io.InputStream>();
long _length = 0;
for (Object _key : _namevalues.getObject().keySet()) {
// Plain fields are only appended to the header text here. They reach the stream with the first
// file's header bytes, or with the closing part when there are no files.
_head.append("--").append(_boundary).append(_eol).append("Content-Disposition: form-data; name=\"").append(_key).append("\"").append(_eol).append(_eol).append(_namevalues.Get(_key)).append(_eol);
}
for (int _i = 0; _i <= _files.getSize()-1; _i++) {
httpjob._multipartfiledata _fd = (httpjob._multipartfiledata)(_files.Get(_i));
_head.append("--").append(_boundary).append(_eol).append("Content-Disposition: form-data; name=\"").append(_fd.KeyName).append("\"; filename=\"").append(_fd.FileName).append("\"").append(_eol).append("Content-Type: ").append(_fd.ContentType).append(_eol).append(_eol);
byte[] _b = _head.toString().getBytes("UTF-8");
_parts.add(new java.io.ByteArrayInputStream(_b));
_cin.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_fd.Dir,_fd.FileName).getObject());
_parts.add(_cin.getObject());
// Each file adds its header bytes and its size on disk, and the declared length must equal what
// the SequenceInputStream yields.
_length += _b.length+anywheresoftware.b4a.keywords.Common.File.Size(_fd.Dir,_fd.FileName);
_head.setLength(0);
// After each file the text restarts with the line break that ends that file's part, so the next
// header or the closing boundary follows it.
_head.append(_eol);
}
// With one file, the closing part is CRLF, "--", the 36-character boundary, "--" and CRLF, which
// is 44 bytes. With no files it lacks the leading CRLF and carries the fields instead.
_head.append("--").append(_boundary).append("--").append(_eol);
byte[] _b = _head.toString().getBytes("UTF-8");
_parts.add(new java.io.ByteArrayInputStream(_b));
_length += _b.length;
_req.InitializePost(_link,new java.io.SequenceInputStream(_parts.elements()),_length);
_req.SetContentType("multipart/form-data; boundary="+_boundary);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
}
