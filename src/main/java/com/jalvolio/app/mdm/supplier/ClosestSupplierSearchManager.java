package com.jalvolio.app.mdm.supplier;

import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.matching.MatchingAlgorithm;
import com.jalvolio.app.mdm.matching.MatchingCriteria;
import com.jalvolio.model.mdm.Supplier;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the closest matches of a supplier with the matching algorithm its data source names, else
 * with {@link DefaultSupplierMatchingAlgorithm}. The supplier itself and its parent are never
 * among its matches, and a discontinued supplier has none.
 */
public class ClosestSupplierSearchManager
{
    private static final ClosestSupplierSearchManager s_instance = new ClosestSupplierSearchManager();

    private ClosestSupplierSearchManager()
    {
    }

    public static ClosestSupplierSearchManager getInstance()
    {
        return s_instance;
    }

    /**
     * Finds the matches of a supplier among the suppliers of a data source, as many and as close
     * as the gateway properties say.
     */
    public List<Supplier> search(Supplier supplier, Long dataSourceId)
    {
        MatchingCriteria matchingCriteria = new MatchingCriteria();
        matchingCriteria.setSource(supplier);
        matchingCriteria.setDataSourceId(dataSourceId);
        matchingCriteria.setMaxResults(GatewayProperties.getSupplierFuzzyMatchResultSampleSize());
        matchingCriteria.setMatchingScoreThreshold(GatewayProperties.getSupplierScoreThreshold());
        return search(matchingCriteria);
    }

    /**
     * Finds the matches of the source supplier of the criteria.
     */
    @SuppressWarnings("unchecked")
    public List<Supplier> search(MatchingCriteria matchingCriteria)
    {
        Supplier supplier = (Supplier) matchingCriteria.getSource();
        if (supplier.isDiscontinued())
        {
            return new ArrayList<Supplier>();
        }
        MatchingAlgorithm algorithm = supplier.getDataSource() == null ? null : supplier.getDataSource().getMatchingAlgorithm(Supplier.DEFINITION);
        if (algorithm == null)
        {
            algorithm = new DefaultSupplierMatchingAlgorithm();
        }
        List<Supplier> matches = new ArrayList<Supplier>((List<Supplier>) algorithm.findMatches(matchingCriteria));
        matches.remove(supplier);
        if (supplier.getParent() != null)
        {
            matches.remove(supplier.getParent());
        }
        return matches;
    }
}
