/*
 * Closed result type where Yes is a singleton and No carries a message, so a when over it needs no
 * else branch.
 */
package com.braberel.manager.ui.patrol.utils

/**
 * 巡检间隔检查的结果：Yes 可以执行；No 还未到下次可执行时间，带提示语
 */
sealed class IntervalInvalidationResult

object Yes : IntervalInvalidationResult()

data class No(val message: String) : IntervalInvalidationResult()
