/* Stand-in for AigeStudio DatePicker (cn.aigestudio.datepicker): selection mode. */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
