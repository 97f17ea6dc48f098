/*
 * Holds eighty public String fields, grouped by name prefix into thirteen families, with one
 * getter and one setter for each field and no other logic. Each accessor reads or writes only its
 * own field, so nothing converts, validates, defaults or cross-checks a value, and writing one
 * family leaves every other family untouched. Because the fields are public, a caller may assign a
 * field directly and read it back through its getter, or the reverse, since both routes reach the
 * same storage. No call order is needed: an instance is usable right after construction, and every
 * field is null until assigned.
 */
package com.renvivan.complaints.serviceclass;

/**
 * Declares no constructor, so Java supplies a default no-argument one that leaves all eighty
 * fields null. The class overrides neither equals, hashCode nor toString, so two instances holding
 * identical strings are still unequal under equals, and a HashSet keeps both. Nothing here locks,
 * so an instance filled on one thread and read on another needs outside synchronization for the
 * reader to see the writes.
 */
public class ComplaintArry {


 /**
  * First family: eight PC_COMP_CAT_ fields. Its suffixes MANDT, KATALOGART, CODEGRUPPE, CODE,
  * SPRACHE, KURZTEXT, LTEXTV and INAKTIV recur in both PC_RES_ families below, but no code here
  * copies or compares values between families. INAKTIV is a String like the rest, so it holds
  * whatever text the caller passes rather than a boolean.
  */
 public   String PC_COMP_CAT_MANDT;
    public   String PC_COMP_CAT_KATALOGART;
    public   String PC_COMP_CAT_CODEGRUPPE;
    public   String PC_COMP_CAT_CODE;
    public   String PC_COMP_CAT_SPRACHE;
    public   String PC_COMP_CAT_KURZTEXT;
    public   String PC_COMP_CAT_LTEXTV;
    public   String PC_COMP_CAT_INAKTIV;

    /**
     * Nine fields: the eight PC_COMP_CAT_ suffixes plus PC_RES_CAT_ZCODEGRUPPE, which has no
     * counterpart in the PC_COMP_CAT_ or PC_RES_SUB_CAT_ families.
     */
    public   String PC_RES_CAT_MANDT;
    public   String PC_RES_CAT_KATALOGART;
    public   String PC_RES_CAT_CODEGRUPPE;
    public   String PC_RES_CAT_CODE;
    public   String PC_RES_CAT_SPRACHE;
    public   String PC_RES_CAT_KURZTEXT;
    public   String PC_RES_CAT_LTEXTV;
    public   String PC_RES_CAT_INAKTIV;
    public   String PC_RES_CAT_ZCODEGRUPPE;

    /**
     * Eight fields with exactly the PC_COMP_CAT_ suffixes. A caller holding PC_RES_CAT_ values
     * must set these separately, since nothing passes values from one family to another.
     */
    public   String  PC_RES_SUB_CAT_MANDT;
    public   String  PC_RES_SUB_CAT_KATALOGART;
    public   String  PC_RES_SUB_CAT_CODEGRUPPE;
    public   String  PC_RES_SUB_CAT_CODE;
    public   String  PC_RES_SUB_CAT_SPRACHE;
    public   String  PC_RES_SUB_CAT_KURZTEXT;
    public   String  PC_RES_SUB_CAT_LTEXTV;
    public   String  PC_RES_SUB_CAT_INAKTIV;

    /**
     * Six PC_QUESTION_ fields. QUEST_KEY here and PC_ANSWER_QUEST_KEY below share a suffix, yet
     * the class never relates them, so any link between these two families exists only in whatever
     * code fills the object.
     */
    public   String  PC_QUESTION_MANDT;
    public   String  PC_QUESTION_QUEST_KEY;
    public   String  PC_QUESTION_DESCRIPTION;
    public   String  PC_QUESTION_QUEST_ID;
    public   String  PC_QUESTION_MAIN_ANSWER;
    public   String  PC_QUESTION_QUEST_TYPE;

    /**
     * Six PC_ANSWER_ fields. MAIN_ANSWER appears both here and in PC_QUESTION_ as two independent
     * strings that can hold different values.
     */
    public   String  PC_ANSWER_MANDT;
    public   String  PC_ANSWER_QUEST_KEY;
    public   String  PC_ANSWER_ANSWR_KEY;
    public   String  PC_ANSWER_DESCRIPTION;
    public   String  PC_ANSWER_MAIN_ANSWER;
    public   String  PC_ANSWER_ANSWER_ID;

    /**
     * Eight fields whose prefix is mixed case, PC_DQuestion_. Java names are case-sensitive, so a
     * direct reference or a reflective getField lookup spelled PC_DQUESTION_MANDT finds nothing.
     */
    public   String  PC_DQuestion_MANDT;
    public   String  PC_DQuestion_DEF_CODE;
    public   String  PC_DQuestion_QUEST_KEY;
    public   String  PC_DQuestion_ANSWR_KEY;
    public   String  PC_DQuestion_DEF_DESC;
    public   String  PC_DQuestion_DESCRIPTION;
    public   String  PC_DQuestion_ACTDESC;
    public   String  PC_DQuestion_QUEST_TYPE;

    /**
     * Five fields with prefix PC_Danswer_, a lower-case a unlike the capital Q of PC_DQuestion_.
     * They share the DEF_CODE, QUEST_KEY, ANSWR_KEY and DESCRIPTION suffixes with that family, but
     * have no DEF_DESC, ACTDESC or QUEST_TYPE.
     */
    public   String  PC_Danswer_MANDT;
    public   String  PC_Danswer_DEF_CODE;
    public   String  PC_Danswer_QUEST_KEY;
    public   String  PC_Danswer_ANSWR_KEY;
    public   String  PC_Danswer_DESCRIPTION;

    /**
     * Eight PC_CN_Status_ fields. ACCSS is the one suffix this family has that PC_Comp_Status_
     * lacks.
     */
    public   String  PC_CN_Status_ESTAT;
    public   String  PC_CN_Status_TXT30;
    public   String  PC_CN_Status_MANDT;
    public   String  PC_CN_Status_STSMA;
    public   String  PC_CN_Status_SPRAS;
    public   String  PC_CN_Status_TXT04;
    public   String  PC_CN_Status_LTEXT;
    public   String  PC_CN_Status_ACCSS;


    /**
     * Seven fields with the PC_CN_Status_ suffixes minus ACCSS. The two status families are stored
     * apart, so setting a value in one does not change the other.
     */
    public   String  PC_Comp_Status_ESTAT;
    public   String  PC_Comp_Status_TXT30;
    public   String  PC_Comp_Status_MANDT;
    public   String  PC_Comp_Status_STSMA;
    public   String  PC_Comp_Status_SPRAS;
    public   String  PC_Comp_Status_TXT04;
    public   String  PC_Comp_Status_LTEXT;

    /**
     * Each of the three two-field SCH_ families below pairs an _ID field with a text field. The id
     * is a String like everything else here, so leading zeros and non-numeric ids survive
     * unchanged, and no parsing happens.
     */
    public   String SCH_PACK_DESC_PACK_ID;
    public   String SCH_PACK_DESC_PACK_DESC;

    public   String SCH_PROD_DESC_PRODUCT_ID;
    public   String SCH_PROD_DESC_PRODUCT_NAME;

    public   String SCH_SHADE_DESC_SHADE_ID;
    public   String SCH_SHADE_DESC_SHADE_DESC;

    /**
     * Nine fields, the largest SCH_ family. PRODUCT_ID, SHADE_ID and PACK_ID repeat the id names
     * of the three families above but are held in separate fields, so filling
     * SCH_SKU_MASTER_PRODUCT_ID does not fill SCH_PROD_DESC_PRODUCT_ID, or the reverse.
     */
    public   String  SCH_SKU_MASTER_SKU;
    public   String  SCH_SKU_MASTER_SKU_DESC;
    public   String  SCH_SKU_MASTER_PRODUCT_ID;
    public   String  SCH_SKU_MASTER_SHADE_ID;
    public   String  SCH_SKU_MASTER_PACK_ID;
    public   String  SCH_SKU_MASTER_SKU_PRODUCT_CATEGORY;
    public   String  SCH_SKU_MASTER_SKU_PRODUCT_SUBCATEGORY;
    public   String  SCH_SKU_MASTER_SKU_TIN_TYPE;
    public   String  SCH_SKU_MASTER_SKU_PACK_TYPE;
    /**
     * Every getter returns the stored reference as is, or null if nothing was assigned. String is
     * immutable, so a caller cannot change the held value through the returned object and must
     * call the setter instead. Under java.beans.Introspector rules, getPC_COMP_CAT_MANDT yields
     * the property name PC_COMP_CAT_MANDT: the text after get starts with two capitals, P and C,
     * so it is not lower-cased.
     */
    public String getPC_COMP_CAT_MANDT() {
        return PC_COMP_CAT_MANDT;
    }

    /**
     * The parameter has the field's exact name and shadows it, so the this. qualifier is what
     * makes the assignment reach the field. Without it, the parameter would be assigned to itself
     * and the field would stay null. Null and empty strings are stored without any check.
     */
    public void setPC_COMP_CAT_MANDT(String PC_COMP_CAT_MANDT) {
        this.PC_COMP_CAT_MANDT = PC_COMP_CAT_MANDT;
    }

    public String getPC_COMP_CAT_KATALOGART() {
        return PC_COMP_CAT_KATALOGART;
    }

    public void setPC_COMP_CAT_KATALOGART(String PC_COMP_CAT_KATALOGART) {
        this.PC_COMP_CAT_KATALOGART = PC_COMP_CAT_KATALOGART;
    }

    public String getPC_COMP_CAT_CODEGRUPPE() {
        return PC_COMP_CAT_CODEGRUPPE;
    }

    public void setPC_COMP_CAT_CODEGRUPPE(String PC_COMP_CAT_CODEGRUPPE) {
        this.PC_COMP_CAT_CODEGRUPPE = PC_COMP_CAT_CODEGRUPPE;
    }

    public String getPC_COMP_CAT_CODE() {
        return PC_COMP_CAT_CODE;
    }

    public void setPC_COMP_CAT_CODE(String PC_COMP_CAT_CODE) {
        this.PC_COMP_CAT_CODE = PC_COMP_CAT_CODE;
    }

    public String getPC_COMP_CAT_SPRACHE() {
        return PC_COMP_CAT_SPRACHE;
    }

    public void setPC_COMP_CAT_SPRACHE(String PC_COMP_CAT_SPRACHE) {
        this.PC_COMP_CAT_SPRACHE = PC_COMP_CAT_SPRACHE;
    }

    public String getPC_COMP_CAT_KURZTEXT() {
        return PC_COMP_CAT_KURZTEXT;
    }

    public void setPC_COMP_CAT_KURZTEXT(String PC_COMP_CAT_KURZTEXT) {
        this.PC_COMP_CAT_KURZTEXT = PC_COMP_CAT_KURZTEXT;
    }

    public String getPC_COMP_CAT_LTEXTV() {
        return PC_COMP_CAT_LTEXTV;
    }

    public void setPC_COMP_CAT_LTEXTV(String PC_COMP_CAT_LTEXTV) {
        this.PC_COMP_CAT_LTEXTV = PC_COMP_CAT_LTEXTV;
    }

    public String getPC_COMP_CAT_INAKTIV() {
        return PC_COMP_CAT_INAKTIV;
    }

    public void setPC_COMP_CAT_INAKTIV(String PC_COMP_CAT_INAKTIV) {
        this.PC_COMP_CAT_INAKTIV = PC_COMP_CAT_INAKTIV;
    }

    public String getPC_RES_CAT_MANDT() {
        return PC_RES_CAT_MANDT;
    }

    public void setPC_RES_CAT_MANDT(String PC_RES_CAT_MANDT) {
        this.PC_RES_CAT_MANDT = PC_RES_CAT_MANDT;
    }

    public String getPC_RES_CAT_KATALOGART() {
        return PC_RES_CAT_KATALOGART;
    }

    public void setPC_RES_CAT_KATALOGART(String PC_RES_CAT_KATALOGART) {
        this.PC_RES_CAT_KATALOGART = PC_RES_CAT_KATALOGART;
    }

    public String getPC_RES_CAT_CODEGRUPPE() {
        return PC_RES_CAT_CODEGRUPPE;
    }

    public void setPC_RES_CAT_CODEGRUPPE(String PC_RES_CAT_CODEGRUPPE) {
        this.PC_RES_CAT_CODEGRUPPE = PC_RES_CAT_CODEGRUPPE;
    }

    public String getPC_RES_CAT_CODE() {
        return PC_RES_CAT_CODE;
    }

    public void setPC_RES_CAT_CODE(String PC_RES_CAT_CODE) {
        this.PC_RES_CAT_CODE = PC_RES_CAT_CODE;
    }

    public String getPC_RES_CAT_SPRACHE() {
        return PC_RES_CAT_SPRACHE;
    }

    public void setPC_RES_CAT_SPRACHE(String PC_RES_CAT_SPRACHE) {
        this.PC_RES_CAT_SPRACHE = PC_RES_CAT_SPRACHE;
    }

    public String getPC_RES_CAT_KURZTEXT() {
        return PC_RES_CAT_KURZTEXT;
    }

    public void setPC_RES_CAT_KURZTEXT(String PC_RES_CAT_KURZTEXT) {
        this.PC_RES_CAT_KURZTEXT = PC_RES_CAT_KURZTEXT;
    }

    public String getPC_RES_CAT_LTEXTV() {
        return PC_RES_CAT_LTEXTV;
    }

    public void setPC_RES_CAT_LTEXTV(String PC_RES_CAT_LTEXTV) {
        this.PC_RES_CAT_LTEXTV = PC_RES_CAT_LTEXTV;
    }

    public String getPC_RES_CAT_INAKTIV() {
        return PC_RES_CAT_INAKTIV;
    }

    public void setPC_RES_CAT_INAKTIV(String PC_RES_CAT_INAKTIV) {
        this.PC_RES_CAT_INAKTIV = PC_RES_CAT_INAKTIV;
    }

    /**
     * This accessor pair belongs to the field that only PC_RES_CAT_ has. A suffix-by-suffix
     * mapping between PC_RES_CAT_ and PC_RES_SUB_CAT_ has no target for it.
     */
    public String getPC_RES_CAT_ZCODEGRUPPE() {
        return PC_RES_CAT_ZCODEGRUPPE;
    }

    public void setPC_RES_CAT_ZCODEGRUPPE(String PC_RES_CAT_ZCODEGRUPPE) {
        this.PC_RES_CAT_ZCODEGRUPPE = PC_RES_CAT_ZCODEGRUPPE;
    }

    /**
     * Each accessor pair is bound to one field. After writing PC_RES_SUB_CAT_MANDT through this
     * setter, reading PC_RES_CAT_MANDT still returns that field's own earlier value, or null.
     */
    public String getPC_RES_SUB_CAT_MANDT() {
        return PC_RES_SUB_CAT_MANDT;
    }

    public void setPC_RES_SUB_CAT_MANDT(String PC_RES_SUB_CAT_MANDT) {
        this.PC_RES_SUB_CAT_MANDT = PC_RES_SUB_CAT_MANDT;
    }

    public String getPC_RES_SUB_CAT_KATALOGART() {
        return PC_RES_SUB_CAT_KATALOGART;
    }

    public void setPC_RES_SUB_CAT_KATALOGART(String PC_RES_SUB_CAT_KATALOGART) {
        this.PC_RES_SUB_CAT_KATALOGART = PC_RES_SUB_CAT_KATALOGART;
    }

    public String getPC_RES_SUB_CAT_CODEGRUPPE() {
        return PC_RES_SUB_CAT_CODEGRUPPE;
    }

    public void setPC_RES_SUB_CAT_CODEGRUPPE(String PC_RES_SUB_CAT_CODEGRUPPE) {
        this.PC_RES_SUB_CAT_CODEGRUPPE = PC_RES_SUB_CAT_CODEGRUPPE;
    }

    public String getPC_RES_SUB_CAT_CODE() {
        return PC_RES_SUB_CAT_CODE;
    }

    public void setPC_RES_SUB_CAT_CODE(String PC_RES_SUB_CAT_CODE) {
        this.PC_RES_SUB_CAT_CODE = PC_RES_SUB_CAT_CODE;
    }

    public String getPC_RES_SUB_CAT_SPRACHE() {
        return PC_RES_SUB_CAT_SPRACHE;
    }

    public void setPC_RES_SUB_CAT_SPRACHE(String PC_RES_SUB_CAT_SPRACHE) {
        this.PC_RES_SUB_CAT_SPRACHE = PC_RES_SUB_CAT_SPRACHE;
    }

    public String getPC_RES_SUB_CAT_KURZTEXT() {
        return PC_RES_SUB_CAT_KURZTEXT;
    }

    public void setPC_RES_SUB_CAT_KURZTEXT(String PC_RES_SUB_CAT_KURZTEXT) {
        this.PC_RES_SUB_CAT_KURZTEXT = PC_RES_SUB_CAT_KURZTEXT;
    }

    public String getPC_RES_SUB_CAT_LTEXTV() {
        return PC_RES_SUB_CAT_LTEXTV;
    }

    public void setPC_RES_SUB_CAT_LTEXTV(String PC_RES_SUB_CAT_LTEXTV) {
        this.PC_RES_SUB_CAT_LTEXTV = PC_RES_SUB_CAT_LTEXTV;
    }

    public String getPC_RES_SUB_CAT_INAKTIV() {
        return PC_RES_SUB_CAT_INAKTIV;
    }

    public void setPC_RES_SUB_CAT_INAKTIV(String PC_RES_SUB_CAT_INAKTIV) {
        this.PC_RES_SUB_CAT_INAKTIV = PC_RES_SUB_CAT_INAKTIV;
    }

    /**
     * After setPC_QUESTION_QUEST_KEY("Q1") and setPC_ANSWER_QUEST_KEY("Q2"), each getter returns
     * its own string. The class never compares the two, so differing keys go unnoticed.
     */
    public String getPC_QUESTION_MANDT() {
        return PC_QUESTION_MANDT;
    }

    public void setPC_QUESTION_MANDT(String PC_QUESTION_MANDT) {
        this.PC_QUESTION_MANDT = PC_QUESTION_MANDT;
    }

    public String getPC_QUESTION_QUEST_KEY() {
        return PC_QUESTION_QUEST_KEY;
    }

    public void setPC_QUESTION_QUEST_KEY(String PC_QUESTION_QUEST_KEY) {
        this.PC_QUESTION_QUEST_KEY = PC_QUESTION_QUEST_KEY;
    }

    public String getPC_QUESTION_DESCRIPTION() {
        return PC_QUESTION_DESCRIPTION;
    }

    public void setPC_QUESTION_DESCRIPTION(String PC_QUESTION_DESCRIPTION) {
        this.PC_QUESTION_DESCRIPTION = PC_QUESTION_DESCRIPTION;
    }

    public String getPC_QUESTION_QUEST_ID() {
        return PC_QUESTION_QUEST_ID;
    }

    public void setPC_QUESTION_QUEST_ID(String PC_QUESTION_QUEST_ID) {
        this.PC_QUESTION_QUEST_ID = PC_QUESTION_QUEST_ID;
    }

    public String getPC_QUESTION_MAIN_ANSWER() {
        return PC_QUESTION_MAIN_ANSWER;
    }

    public void setPC_QUESTION_MAIN_ANSWER(String PC_QUESTION_MAIN_ANSWER) {
        this.PC_QUESTION_MAIN_ANSWER = PC_QUESTION_MAIN_ANSWER;
    }

    public String getPC_QUESTION_QUEST_TYPE() {
        return PC_QUESTION_QUEST_TYPE;
    }

    public void setPC_QUESTION_QUEST_TYPE(String PC_QUESTION_QUEST_TYPE) {
        this.PC_QUESTION_QUEST_TYPE = PC_QUESTION_QUEST_TYPE;
    }

    /**
     * Setting a field twice keeps only the last value. A second setPC_ANSWER_ANSWR_KEY call
     * replaces the first, with no history and no duplicate detection.
     */
    public String getPC_ANSWER_MANDT() {
        return PC_ANSWER_MANDT;
    }

    public void setPC_ANSWER_MANDT(String PC_ANSWER_MANDT) {
        this.PC_ANSWER_MANDT = PC_ANSWER_MANDT;
    }

    public String getPC_ANSWER_QUEST_KEY() {
        return PC_ANSWER_QUEST_KEY;
    }

    public void setPC_ANSWER_QUEST_KEY(String PC_ANSWER_QUEST_KEY) {
        this.PC_ANSWER_QUEST_KEY = PC_ANSWER_QUEST_KEY;
    }

    public String getPC_ANSWER_ANSWR_KEY() {
        return PC_ANSWER_ANSWR_KEY;
    }

    public void setPC_ANSWER_ANSWR_KEY(String PC_ANSWER_ANSWR_KEY) {
        this.PC_ANSWER_ANSWR_KEY = PC_ANSWER_ANSWR_KEY;
    }

    public String getPC_ANSWER_DESCRIPTION() {
        return PC_ANSWER_DESCRIPTION;
    }

    public void setPC_ANSWER_DESCRIPTION(String PC_ANSWER_DESCRIPTION) {
        this.PC_ANSWER_DESCRIPTION = PC_ANSWER_DESCRIPTION;
    }

    public String getPC_ANSWER_MAIN_ANSWER() {
        return PC_ANSWER_MAIN_ANSWER;
    }

    public void setPC_ANSWER_MAIN_ANSWER(String PC_ANSWER_MAIN_ANSWER) {
        this.PC_ANSWER_MAIN_ANSWER = PC_ANSWER_MAIN_ANSWER;
    }

    public String getPC_ANSWER_ANSWER_ID() {
        return PC_ANSWER_ANSWER_ID;
    }

    public void setPC_ANSWER_ANSWER_ID(String PC_ANSWER_ANSWER_ID) {
        this.PC_ANSWER_ANSWER_ID = PC_ANSWER_ANSWER_ID;
    }

    /**
     * Accessor names carry the mixed-case prefix, as in getPC_DQuestion_MANDT. By Introspector
     * rules the property name stays PC_DQuestion_MANDT, because its first two letters are
     * capitals.
     */
    public String getPC_DQuestion_MANDT() {
        return PC_DQuestion_MANDT;
    }

    public void setPC_DQuestion_MANDT(String PC_DQuestion_MANDT) {
        this.PC_DQuestion_MANDT = PC_DQuestion_MANDT;
    }

    public String getPC_DQuestion_DEF_CODE() {
        return PC_DQuestion_DEF_CODE;
    }

    public void setPC_DQuestion_DEF_CODE(String PC_DQuestion_DEF_CODE) {
        this.PC_DQuestion_DEF_CODE = PC_DQuestion_DEF_CODE;
    }

    public String getPC_DQuestion_QUEST_KEY() {
        return PC_DQuestion_QUEST_KEY;
    }

    public void setPC_DQuestion_QUEST_KEY(String PC_DQuestion_QUEST_KEY) {
        this.PC_DQuestion_QUEST_KEY = PC_DQuestion_QUEST_KEY;
    }

    public String getPC_DQuestion_ANSWR_KEY() {
        return PC_DQuestion_ANSWR_KEY;
    }

    public void setPC_DQuestion_ANSWR_KEY(String PC_DQuestion_ANSWR_KEY) {
        this.PC_DQuestion_ANSWR_KEY = PC_DQuestion_ANSWR_KEY;
    }

    public String getPC_DQuestion_DEF_DESC() {
        return PC_DQuestion_DEF_DESC;
    }

    public void setPC_DQuestion_DEF_DESC(String PC_DQuestion_DEF_DESC) {
        this.PC_DQuestion_DEF_DESC = PC_DQuestion_DEF_DESC;
    }

    public String getPC_DQuestion_DESCRIPTION() {
        return PC_DQuestion_DESCRIPTION;
    }

    public void setPC_DQuestion_DESCRIPTION(String PC_DQuestion_DESCRIPTION) {
        this.PC_DQuestion_DESCRIPTION = PC_DQuestion_DESCRIPTION;
    }

    public String getPC_DQuestion_ACTDESC() {
        return PC_DQuestion_ACTDESC;
    }

    public void setPC_DQuestion_ACTDESC(String PC_DQuestion_ACTDESC) {
        this.PC_DQuestion_ACTDESC = PC_DQuestion_ACTDESC;
    }

    public String getPC_DQuestion_QUEST_TYPE() {
        return PC_DQuestion_QUEST_TYPE;
    }

    public void setPC_DQuestion_QUEST_TYPE(String PC_DQuestion_QUEST_TYPE) {
        this.PC_DQuestion_QUEST_TYPE = PC_DQuestion_QUEST_TYPE;
    }

    /**
     * The field and its accessors are both public, so a value set by assigning PC_Danswer_MANDT
     * directly is exactly what this getter returns. No accessor caches or transforms anything.
     */
    public String getPC_Danswer_MANDT() {
        return PC_Danswer_MANDT;
    }

    public void setPC_Danswer_MANDT(String PC_Danswer_MANDT) {
        this.PC_Danswer_MANDT = PC_Danswer_MANDT;
    }

    public String getPC_Danswer_DEF_CODE() {
        return PC_Danswer_DEF_CODE;
    }

    public void setPC_Danswer_DEF_CODE(String PC_Danswer_DEF_CODE) {
        this.PC_Danswer_DEF_CODE = PC_Danswer_DEF_CODE;
    }

    public String getPC_Danswer_QUEST_KEY() {
        return PC_Danswer_QUEST_KEY;
    }

    public void setPC_Danswer_QUEST_KEY(String PC_Danswer_QUEST_KEY) {
        this.PC_Danswer_QUEST_KEY = PC_Danswer_QUEST_KEY;
    }

    public String getPC_Danswer_ANSWR_KEY() {
        return PC_Danswer_ANSWR_KEY;
    }

    public void setPC_Danswer_ANSWR_KEY(String PC_Danswer_ANSWR_KEY) {
        this.PC_Danswer_ANSWR_KEY = PC_Danswer_ANSWR_KEY;
    }

    public String getPC_Danswer_DESCRIPTION() {
        return PC_Danswer_DESCRIPTION;
    }

    public void setPC_Danswer_DESCRIPTION(String PC_Danswer_DESCRIPTION) {
        this.PC_Danswer_DESCRIPTION = PC_Danswer_DESCRIPTION;
    }

    /**
     * No length limit is enforced on any of these fields. A 100-character value passed to
     * setPC_CN_Status_TXT04 comes back from getPC_CN_Status_TXT04 as all 100 characters.
     */
    public String getPC_CN_Status_ESTAT() {
        return PC_CN_Status_ESTAT;
    }

    public void setPC_CN_Status_ESTAT(String PC_CN_Status_ESTAT) {
        this.PC_CN_Status_ESTAT = PC_CN_Status_ESTAT;
    }

    public String getPC_CN_Status_TXT30() {
        return PC_CN_Status_TXT30;
    }

    public void setPC_CN_Status_TXT30(String PC_CN_Status_TXT30) {
        this.PC_CN_Status_TXT30 = PC_CN_Status_TXT30;
    }

    public String getPC_CN_Status_MANDT() {
        return PC_CN_Status_MANDT;
    }

    public void setPC_CN_Status_MANDT(String PC_CN_Status_MANDT) {
        this.PC_CN_Status_MANDT = PC_CN_Status_MANDT;
    }

    public String getPC_CN_Status_STSMA() {
        return PC_CN_Status_STSMA;
    }

    public void setPC_CN_Status_STSMA(String PC_CN_Status_STSMA) {
        this.PC_CN_Status_STSMA = PC_CN_Status_STSMA;
    }

    public String getPC_CN_Status_SPRAS() {
        return PC_CN_Status_SPRAS;
    }

    public void setPC_CN_Status_SPRAS(String PC_CN_Status_SPRAS) {
        this.PC_CN_Status_SPRAS = PC_CN_Status_SPRAS;
    }

    public String getPC_CN_Status_TXT04() {
        return PC_CN_Status_TXT04;
    }

    public void setPC_CN_Status_TXT04(String PC_CN_Status_TXT04) {
        this.PC_CN_Status_TXT04 = PC_CN_Status_TXT04;
    }

    public String getPC_CN_Status_LTEXT() {
        return PC_CN_Status_LTEXT;
    }

    public void setPC_CN_Status_LTEXT(String PC_CN_Status_LTEXT) {
        this.PC_CN_Status_LTEXT = PC_CN_Status_LTEXT;
    }

    /**
     * Only the PC_CN_Status_ family has this accessor pair. Mapping a PC_CN_Status_ value set onto
     * PC_Comp_Status_ fields by suffix leaves this one with no target.
     */
    public String getPC_CN_Status_ACCSS() {
        return PC_CN_Status_ACCSS;
    }

    public void setPC_CN_Status_ACCSS(String PC_CN_Status_ACCSS) {
        this.PC_CN_Status_ACCSS = PC_CN_Status_ACCSS;
    }

    /**
     * These pairs read and write the same way as the PC_CN_Status_ pairs but use separate fields,
     * so a value written here is invisible to getPC_CN_Status_ESTAT.
     */
    public String getPC_Comp_Status_ESTAT() {
        return PC_Comp_Status_ESTAT;
    }

    public void setPC_Comp_Status_ESTAT(String PC_Comp_Status_ESTAT) {
        this.PC_Comp_Status_ESTAT = PC_Comp_Status_ESTAT;
    }

    public String getPC_Comp_Status_TXT30() {
        return PC_Comp_Status_TXT30;
    }

    public void setPC_Comp_Status_TXT30(String PC_Comp_Status_TXT30) {
        this.PC_Comp_Status_TXT30 = PC_Comp_Status_TXT30;
    }

    public String getPC_Comp_Status_MANDT() {
        return PC_Comp_Status_MANDT;
    }

    public void setPC_Comp_Status_MANDT(String PC_Comp_Status_MANDT) {
        this.PC_Comp_Status_MANDT = PC_Comp_Status_MANDT;
    }

    public String getPC_Comp_Status_STSMA() {
        return PC_Comp_Status_STSMA;
    }

    public void setPC_Comp_Status_STSMA(String PC_Comp_Status_STSMA) {
        this.PC_Comp_Status_STSMA = PC_Comp_Status_STSMA;
    }

    public String getPC_Comp_Status_SPRAS() {
        return PC_Comp_Status_SPRAS;
    }

    public void setPC_Comp_Status_SPRAS(String PC_Comp_Status_SPRAS) {
        this.PC_Comp_Status_SPRAS = PC_Comp_Status_SPRAS;
    }

    public String getPC_Comp_Status_TXT04() {
        return PC_Comp_Status_TXT04;
    }

    public void setPC_Comp_Status_TXT04(String PC_Comp_Status_TXT04) {
        this.PC_Comp_Status_TXT04 = PC_Comp_Status_TXT04;
    }

    public String getPC_Comp_Status_LTEXT() {
        return PC_Comp_Status_LTEXT;
    }

    public void setPC_Comp_Status_LTEXT(String PC_Comp_Status_LTEXT) {
        this.PC_Comp_Status_LTEXT = PC_Comp_Status_LTEXT;
    }

    /**
     * getSCH_PACK_DESC_PACK_ID returns the id text exactly as it was set, so "007" stays "007"
     * rather than becoming 7.
     */
    public String getSCH_PACK_DESC_PACK_ID() {
        return SCH_PACK_DESC_PACK_ID;
    }

    public void setSCH_PACK_DESC_PACK_ID(String SCH_PACK_DESC_PACK_ID) {
        this.SCH_PACK_DESC_PACK_ID = SCH_PACK_DESC_PACK_ID;
    }

    public String getSCH_PACK_DESC_PACK_DESC() {
        return SCH_PACK_DESC_PACK_DESC;
    }

    public void setSCH_PACK_DESC_PACK_DESC(String SCH_PACK_DESC_PACK_DESC) {
        this.SCH_PACK_DESC_PACK_DESC = SCH_PACK_DESC_PACK_DESC;
    }

    /**
     * This family names its text field PRODUCT_NAME rather than the _DESC ending used by the pack
     * and shade pairs. Callers must use getSCH_PROD_DESC_PRODUCT_NAME, because no
     * getSCH_PROD_DESC_PRODUCT_DESC exists.
     */
    public String getSCH_PROD_DESC_PRODUCT_ID() {
        return SCH_PROD_DESC_PRODUCT_ID;
    }

    public void setSCH_PROD_DESC_PRODUCT_ID(String SCH_PROD_DESC_PRODUCT_ID) {
        this.SCH_PROD_DESC_PRODUCT_ID = SCH_PROD_DESC_PRODUCT_ID;
    }

    public String getSCH_PROD_DESC_PRODUCT_NAME() {
        return SCH_PROD_DESC_PRODUCT_NAME;
    }

    public void setSCH_PROD_DESC_PRODUCT_NAME(String SCH_PROD_DESC_PRODUCT_NAME) {
        this.SCH_PROD_DESC_PRODUCT_NAME = SCH_PROD_DESC_PRODUCT_NAME;
    }

    /**
     * SCH_SHADE_DESC_SHADE_ID and SCH_SKU_MASTER_SHADE_ID are distinct fields, so they only agree
     * if the caller sets both to the same text.
     */
    public String getSCH_SHADE_DESC_SHADE_ID() {
        return SCH_SHADE_DESC_SHADE_ID;
    }

    public void setSCH_SHADE_DESC_SHADE_ID(String SCH_SHADE_DESC_SHADE_ID) {
        this.SCH_SHADE_DESC_SHADE_ID = SCH_SHADE_DESC_SHADE_ID;
    }

    public String getSCH_SHADE_DESC_SHADE_DESC() {
        return SCH_SHADE_DESC_SHADE_DESC;
    }

    public void setSCH_SHADE_DESC_SHADE_DESC(String SCH_SHADE_DESC_SHADE_DESC) {
        this.SCH_SHADE_DESC_SHADE_DESC = SCH_SHADE_DESC_SHADE_DESC;
    }

    /**
     * This is the first of nine SKU_MASTER_ accessor pairs, the last group in the class. Like
     * every pair, they neither reject null nor trim whitespace, so " ABC " is stored and returned
     * with its spaces.
     */
    public String getSCH_SKU_MASTER_SKU() {
        return SCH_SKU_MASTER_SKU;
    }

    public void setSCH_SKU_MASTER_SKU(String SCH_SKU_MASTER_SKU) {
        this.SCH_SKU_MASTER_SKU = SCH_SKU_MASTER_SKU;
    }

    public String getSCH_SKU_MASTER_SKU_DESC() {
        return SCH_SKU_MASTER_SKU_DESC;
    }

    public void setSCH_SKU_MASTER_SKU_DESC(String SCH_SKU_MASTER_SKU_DESC) {
        this.SCH_SKU_MASTER_SKU_DESC = SCH_SKU_MASTER_SKU_DESC;
    }

    public String getSCH_SKU_MASTER_PRODUCT_ID() {
        return SCH_SKU_MASTER_PRODUCT_ID;
    }

    public void setSCH_SKU_MASTER_PRODUCT_ID(String SCH_SKU_MASTER_PRODUCT_ID) {
        this.SCH_SKU_MASTER_PRODUCT_ID = SCH_SKU_MASTER_PRODUCT_ID;
    }

    public String getSCH_SKU_MASTER_SHADE_ID() {
        return SCH_SKU_MASTER_SHADE_ID;
    }

    public void setSCH_SKU_MASTER_SHADE_ID(String SCH_SKU_MASTER_SHADE_ID) {
        this.SCH_SKU_MASTER_SHADE_ID = SCH_SKU_MASTER_SHADE_ID;
    }

    public String getSCH_SKU_MASTER_PACK_ID() {
        return SCH_SKU_MASTER_PACK_ID;
    }

    public void setSCH_SKU_MASTER_PACK_ID(String SCH_SKU_MASTER_PACK_ID) {
        this.SCH_SKU_MASTER_PACK_ID = SCH_SKU_MASTER_PACK_ID;
    }

    public String getSCH_SKU_MASTER_SKU_PRODUCT_CATEGORY() {
        return SCH_SKU_MASTER_SKU_PRODUCT_CATEGORY;
    }

    /**
     * Category and subcategory are independent fields. Setting a subcategory neither requires nor
     * checks a category, and either may stay null while the other holds text.
     */
    public void setSCH_SKU_MASTER_SKU_PRODUCT_CATEGORY(String SCH_SKU_MASTER_SKU_PRODUCT_CATEGORY) {
        this.SCH_SKU_MASTER_SKU_PRODUCT_CATEGORY = SCH_SKU_MASTER_SKU_PRODUCT_CATEGORY;
    }

    public String getSCH_SKU_MASTER_SKU_PRODUCT_SUBCATEGORY() {
        return SCH_SKU_MASTER_SKU_PRODUCT_SUBCATEGORY;
    }

    public void setSCH_SKU_MASTER_SKU_PRODUCT_SUBCATEGORY(String SCH_SKU_MASTER_SKU_PRODUCT_SUBCATEGORY) {
        this.SCH_SKU_MASTER_SKU_PRODUCT_SUBCATEGORY = SCH_SKU_MASTER_SKU_PRODUCT_SUBCATEGORY;
    }

    public String getSCH_SKU_MASTER_SKU_TIN_TYPE() {
        return SCH_SKU_MASTER_SKU_TIN_TYPE;
    }

    public void setSCH_SKU_MASTER_SKU_TIN_TYPE(String SCH_SKU_MASTER_SKU_TIN_TYPE) {
        this.SCH_SKU_MASTER_SKU_TIN_TYPE = SCH_SKU_MASTER_SKU_TIN_TYPE;
    }

    public String getSCH_SKU_MASTER_SKU_PACK_TYPE() {
        return SCH_SKU_MASTER_SKU_PACK_TYPE;
    }

    /**
     * This is the final setter, and the class offers no bulk reset. To clear an instance, call
     * each setter with null or build a new object.
     */
    public void setSCH_SKU_MASTER_SKU_PACK_TYPE(String SCH_SKU_MASTER_SKU_PACK_TYPE) {
        this.SCH_SKU_MASTER_SKU_PACK_TYPE = SCH_SKU_MASTER_SKU_PACK_TYPE;
    }
}
