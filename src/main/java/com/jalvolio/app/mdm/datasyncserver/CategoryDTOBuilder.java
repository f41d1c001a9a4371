/*
 * Builds the synchronization DTO for one category from its stored record, keyed by a numeric id
 * string. getDTO opens a fresh PersistenceService for the call and loads the category. It copies
 * codes, names, audit fields and parent links, and marks deleted or discontinued records with an
 * action. It then adds up to four language translations through setTranslations and
 * setTranslationForLocale. A missing record or a non-numeric id is logged and rethrown as a
 * RuntimeException rather than returned as null.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.ConfigurableDtoBuilder;
import com.melnenix.vsm.sync.dto.CategoryDTO;
import com.melnenix.vsm.sync.dto.I18nString;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.model.mdm.Category;
import com.jalvolio.or.NoSuchObjectException;
import com.jalvolio.or.PersistenceService;

import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

public class CategoryDTOBuilder implements ConfigurableDtoBuilder<CategoryDTO> {
    private final static Logger s_log = Logger.getLogger(CategoryDTOBuilder.class.getName());    

    /**
     * Action values written to the DTO; a category in any other record state gets no action at
     * all.
     */
    private static final String ACTION_DELETE = "delete";
    private static final String ACTION_DISCONTINUE = "discontinue";    
    
    @Override
    public CategoryDTO getDTO(String id) {

        // A new instance is registered before the lookup and closed in the finally block, so each
        // call works with its own instance and releases it even when an exception escapes.
        PersistenceService ps = new PersistenceService();
        PersistenceService.setInstance(ps);

        CategoryDTO vsmCategoryDTO = new CategoryDTO();
        Category category = null;
        try {
            // Long.parseLong throws NumberFormatException for a non-numeric id such as "abc",
            // which the catch below turns into a RuntimeException with the message "Invalid
            // Category Id = abc".
            category = Category.findByKey(Long.parseLong(id));
            int record_state = category.getRecordState();
            // Only these two states set an action; the constants are boxed, so they are compared
            // through intValue.
            if (record_state == Category.RECORD_STATE_DELETED.intValue())
                vsmCategoryDTO.setAction(ACTION_DELETE);
            else if (record_state == Category.RECORD_STATE_DISCONTINUED.intValue())
                vsmCategoryDTO.setAction(ACTION_DISCONTINUE);
                
            vsmCategoryDTO.setCode(category.getCode());
            vsmCategoryDTO.setName(category.getName());
            vsmCategoryDTO.setDescription(category.getDescription());
            vsmCategoryDTO.setKeywords(category.getKeywords());
            vsmCategoryDTO.setId(category.getId());
            vsmCategoryDTO.setVsmId(category.getVsmId());

            // The data source name is left unset when the category has none.
            if (category.getDataSource() != null)
                vsmCategoryDTO.setDataSource(category.getDataSource().getName());
            
            // Parent code, id and vsm id are copied together, so for a category without a parent
            // all three stay unset.
            Category parent = category.getParent();
            if (parent != null) {
                vsmCategoryDTO.setParentCode(parent.getCode());
                vsmCategoryDTO.setParentId(parent.getId());
                vsmCategoryDTO.setParentVsmId(parent.getVsmId());
            }            

            // Creator and modifier are reduced to their uuid, while the creation and modification
            // dates are copied even when the user is absent.
            if (category.getCreatedBy() != null)
                vsmCategoryDTO.setCreatedBy(category.getCreatedBy().getUuId());
            vsmCategoryDTO.setCreatedOn(category.getCreationDate());
            if (category.getModifiedBy() != null)
                vsmCategoryDTO.setUpdatedBy(category.getModifiedBy().getUuId());
            vsmCategoryDTO.setUpdatedOn(category.getModificationDate());
            
            // Runs last and inside the try, so a failure while adding translations still reaches
            // the finally block.
            setTranslations(vsmCategoryDTO, category);
            
        } catch (NoSuchObjectException e) {
            s_log.error("Category not found - Id = "+id, e);
            // The cause goes only to the log; the thrown exception carries just the message.
            throw new RuntimeException("Category not found - Id = "+id);
        } catch (NumberFormatException e) {        
            s_log.error("Invalid Category Id = "+id, e);
            throw new RuntimeException("Invalid Category Id = "+id);
        }finally {
            PersistenceService.closeInstance();
        }
        return vsmCategoryDTO;

    }

    public Class<CategoryDTO> getEntityType() {
        return CategoryDTO.class;        
    }

    
    @Override
    public CategoryDTO getDTO(String categoryId, Map<String, String> parameters) {
        // The parameters map is ignored, so both getDTO forms give the same result.
        return getDTO(categoryId);
    }

    /**
     * Sets the default locale on the DTO first, then tries each of the four configured hierarchy
     * languages; the suffix "1" to "4" pairs each configured language with the category's matching
     * nameLangN, descriptionLangN and keywordsLangN values.
     */
    private static void setTranslations(final CategoryDTO vsmCategoryDTO, final Category category) {
        VSMDataSyncHelper.setDefaultLocaleOnDTO(vsmCategoryDTO);
        setTranslationForLocale(vsmCategoryDTO, category, GatewayProperties.getHierarchyLanguage1(), "1");
        setTranslationForLocale(vsmCategoryDTO, category, GatewayProperties.getHierarchyLanguage2(), "2");
        setTranslationForLocale(vsmCategoryDTO, category, GatewayProperties.getHierarchyLanguage3(), "3");
        setTranslationForLocale(vsmCategoryDTO, category, GatewayProperties.getHierarchyLanguage4(), "4");
    }

    /**
     * Adds the name, description and keyword translations for one language.
     */
    private static void setTranslationForLocale(final CategoryDTO vsmCategoryDTO, final Category category, final String languageCode, final String languageSuffix) {

        // An unconfigured language slot adds nothing. Example: if language 2 is "de", suffix "2"
        // reads nameLang2, descriptionLang2 and keywordsLang2, and each non-null value is added
        // under Locale("de"); a null value skips only that one field.
        if (languageCode == null)
            return;

        String translation = (String)category.getValue("nameLang"+languageSuffix);
        if (translation != null) {
            I18nString i18n = new I18nString();
            i18n.setLocale(new Locale(languageCode));
            i18n.setValue(translation);
            vsmCategoryDTO.getNameTranslation().add(i18n);
        }

        translation = (String)category.getValue("descriptionLang"+languageSuffix);
        if (translation != null) {
            I18nString i18n = new I18nString();
            i18n = new I18nString();
            i18n.setLocale(new Locale(languageCode));
            i18n.setValue(translation);
            vsmCategoryDTO.getDescriptionTranslation().add(i18n);
        }

        translation = (String)category.getValue("keywordsLang"+languageSuffix);
        if (translation != null) {
            I18nString i18n = new I18nString();
            i18n = new I18nString();
            i18n.setLocale(new Locale(languageCode));
            i18n.setValue(translation);
            vsmCategoryDTO.getKeywordsTransalation().add(i18n);
        }
    }
    
}
