package com.jalvolio.version.install.seeddata.reference;

import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.version.install.seeddata.SeedData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The values of a lookup list: the rows of the REFERENCE business object
 * (com.jalvolio.model.Reference) of one category, from the seed data file
 * <tt>reference/&lt;category&gt;.csv</tt>. Its first row names attributes of the reference,
 * <tt>subcategory</tt> (the stored value) among them; each other row becomes a reference of the
 * category unless the category has one, also a deleted one, with its subcategory.
 */
public class ReferenceSeedData extends SeedData
{
	/**
	 * The class name of the reference business object.
	 */
	private static final String REFERENCE = "com.jalvolio.model.Reference";
	
	private String _category;
	
	/**
	 * Creates the seed data of a category.
	 * 
	 * @param category the category, as its seed data file is named
	 */
	public ReferenceSeedData(String category)
	{
		_category = category;
	}
	
	@Override
	public void synchronize() throws RMException
	{
		List<String[]> rows = readFile("reference/" + _category + ".csv");
		String[] names = rows.get(0);
		
		BusinessObjectDefinition<? extends Persistent> definition = BusinessObjectDefinition.getInstance(REFERENCE);
		Attribute category = definition.getAttribute("category");
		Attribute subcategory = definition.getAttribute("subcategory");
		Attribute[] attributes = new Attribute[names.length];
		for (int i = 0; i < names.length; i++)
		{
			attributes[i] = definition.getAttribute(names[i].trim());
		}
		
		ObjectQuery<? extends Persistent> query = definition.select().where(category.isEqualTo(_category));
		query.setShowLogicalDeletes(true);
		query.setApplyDatasetExpression(false);
		Set<Object> existing = new HashSet<Object>();
		for (Persistent reference : query.execute())
		{
			existing.add(reference.getValue(subcategory));
		}
		
		PersistenceService ps = PersistenceService.getInstance();
		for (String[] row : rows.subList(1, rows.size()))
		{
			Persistent reference = definition.newInstance();
			reference.setValue(category, _category);
			for (int i = 0; i < attributes.length && i < row.length; i++)
			{
				reference.setValue(attributes[i], row[i].length() > 0 ? row[i] : null);
			}
			if (existing.add(reference.getValue(subcategory)))
			{
				ps.saveOrUpdate(reference);
			}
		}
		ps.commit();
	}
}
