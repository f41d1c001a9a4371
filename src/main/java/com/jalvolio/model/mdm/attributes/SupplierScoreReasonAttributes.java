/*
 * Builds attribute paths over SupplierScoreReason. Each method wraps this path as the left part
 * with one attribute looked up by name in SupplierScoreReason.DEFINITION and returns the new path.
 * Only supplier() and ownerAccount() lead to builders of other types; the scoring fields and the
 * record metadata end in plain AttributePath values. The attribute names are strings, so the
 * compiler does not check them against the model.
 */
package com.jalvolio.model.mdm.attributes;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.AttributePath;
import com.jalvolio.model.attributes.ApplicationAccountAttributes;
import com.jalvolio.model.mdm.SupplierScoreReason;

/**
 * Typed path builder for SupplierScoreReason. Each method appends one attribute and returns a new path
 * object, so calls chain.
 */
public class SupplierScoreReasonAttributes extends AttributePath
{
    public SupplierScoreReasonAttributes( )
    {
    }
    
    /**
     * left and attribute go unchanged to the AttributePath constructor.
     */
    public SupplierScoreReasonAttributes( AttributePath left, Attribute attribute )
    {
        super( left, attribute );
    }
    
    public AttributePath id( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "id" ) );
    }
    public AttributePath asOfDate( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "asOfDate" ) );
    }
    public AttributePath productCode( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "productCode" ) );
    }
    public AttributePath reasonCode( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "reasonCode" ) );
    }
    public AttributePath rejectCode( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "rejectCode" ) );
    }
    public AttributePath riskLevel( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "riskLevel" ) );
    }
    public AttributePath riskPerc( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "riskPerc" ) );
    }
    public AttributePath score( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "score" ) );
    }
    /**
     * SupplierAttributes is this package's builder, reached without an import, so supplier
     * attributes can follow this step.
     */
    public SupplierAttributes supplier( )
    {
        return new SupplierAttributes( this, SupplierScoreReason.DEFINITION.getAttribute( "supplier" ) );
    }
    /**
     * The account builder comes from the general model attributes package.
     */
    public ApplicationAccountAttributes ownerAccount( )
    {
        return new ApplicationAccountAttributes( this, SupplierScoreReason.DEFINITION.getAttribute( "ownerAccount" ) );
    }
    /**
     * recordState, creationDate and modificationDate appear in the same form on several builders
     * here. Each builder looks the name up in its own definition, so these steps add different
     * attributes.
     */
    public AttributePath recordState( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "recordState" ) );
    }
    public AttributePath creationDate( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "creationDate" ) );
    }
    public AttributePath modificationDate( )
    {
        return new AttributePath( this, SupplierScoreReason.DEFINITION.getAttribute( "modificationDate" ) );
    }
}
