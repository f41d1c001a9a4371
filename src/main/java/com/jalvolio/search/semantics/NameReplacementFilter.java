package com.jalvolio.search.semantics;

import java.io.IOException;

import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.TermAttribute;
import org.apache.lucene.analysis.tokenattributes.TypeAttribute;

/**
 * <p>This {@link TokenFilter} replaces each term in the input stream with the
 * replacement given by {@link NameReplacementSemantics} and marks the token
 * type as {@link #NAME_REPLACEMENT}.
 * </p>
 */
public class NameReplacementFilter extends TokenFilter {

  public static final String NAME_REPLACEMENT = "name_replacement";

  private NameReplacementSemantics nameReplacement = new NameReplacementSemantics();
  
  private TermAttribute termAttr = addAttribute(TermAttribute.class);
  private TypeAttribute typeAttr = addAttribute(TypeAttribute.class);

  public NameReplacementFilter(TokenStream input) {
    super(input);
  }

  @Override
  public boolean incrementToken() throws IOException {
    if(!this.input.incrementToken()) {
      return false;
    }
    String replaced = this.nameReplacement.replace(this.termAttr.term());
    this.termAttr.setTermBuffer(replaced);
    this.typeAttr.setType(NAME_REPLACEMENT);
    return true;
  }
}
