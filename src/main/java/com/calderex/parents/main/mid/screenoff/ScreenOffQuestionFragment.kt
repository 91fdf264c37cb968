/*
 * Shows one screen-off question at a time from a ScreenOffViewModel shared with the host activity,
 * and steps through the list. Option taps go to selectAnswer with the current question's id, and
 * every emitted state redraws the title, progress, options and Next button. On Next, the answer to
 * the first three questions is checked, and certain answers open a popup. The popup's primary
 * action finishes the activity and its secondary action continues as normal. Continuing advances
 * to the next question, or on the last one opens LockNowActivity and finishes.
 */
package com.calderex.parents.main.mid.screenoff

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calderex.common_ui.onClick
import com.calderex.parents.databinding.FragmentScreenOffQuestionBinding
import com.calderex.parents.main.mid.screenoff.pop.HighConflictPopup
import com.calderex.parents.main.mid.screenoff.pop.RationalGuardPopup
import com.calderex.parents.main.mid.screenoff.pop.WarmTipPopup
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 息屏问答界面
 */
class ScreenOffQuestionFragment : Fragment() {

    private var _binding: FragmentScreenOffQuestionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the answers and the current index are shared with anything else
     * in the same activity that uses this model.
     */
    private val viewModel: ScreenOffViewModel by activityViewModels()
    private val adapter: ScreenOffOptionAdapter by lazy {
        ScreenOffOptionAdapter { index ->
            val question = viewModel.state.value.questions.getOrNull(viewModel.state.value.currentIndex)
            question?.id?.let { viewModel.selectAnswer(it, index) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScreenOffQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeState()
    }

    // 初始化列表与点击事件
    private fun initView() {
        binding.rvOptions.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOptions.adapter = adapter
        binding.btnNext.onClick {
            val state = viewModel.state.value
            val question = state.questions.getOrNull(state.currentIndex) ?: return@onClick
            // With no answer yet, Next does nothing; updateUI also keeps the button disabled in
            // that case.
            val answer = state.userAnswers[question.id] ?: return@onClick
            // For example, with 5 questions only index 4 is last.
            val isLast = state.currentIndex == state.questions.size - 1

            when (state.currentIndex) {
                0 -> {
                    // 第1题：未选第一项时提示
                    if (answer != 0) {
                        showWarningPopup(0)
                    } else {
                        handleContinue(isLast)
                    }
                }
                1 -> {
                    // 第2题：选最后一项时提示
                    if (answer == question.options.size - 1) {
                        showWarningPopup(1)
                    } else {
                        handleContinue(isLast)
                    }
                }
                2 -> {
                    // 第3题：选最后一项时提示
                    if (answer == question.options.size - 1) {
                        showWarningPopup(2)
                    } else {
                        handleContinue(isLast)
                    }
                }
                else -> {
                    handleContinue(isLast)
                }
            }
        }
    }

    private fun showWarningPopup(questionIndex: Int) {
        // Recomputed from the index passed in, which matches the current question at every call
        // site. With only 2 questions, for example, index 1 is last, so the secondary action goes
        // straight to LockNowActivity.
        val isLast = questionIndex == viewModel.state.value.questions.size - 1
        when (questionIndex) {
            0 -> {
                WarmTipPopup(requireContext())
                    .setOnPrimaryClickListener {
                        activity?.finish()
                    }
                    .setOnSecondaryClickListener {
                        handleContinue(isLast)
                    }
                    .showPopupWindow()
            }
            1 -> {
                HighConflictPopup(requireContext())
                    .setOnPrimaryClickListener {
                        activity?.finish()
                    }
                    .setOnSecondaryClickListener {
                        handleContinue(isLast)
                    }
                    .showPopupWindow()
            }
            2 -> {
                RationalGuardPopup(requireContext())
                    .setOnPrimaryClickListener {
                        activity?.finish()
                    }
                    .setOnSecondaryClickListener {
                        handleContinue(isLast)
                    }
                    .showPopupWindow()
            }
        }
    }

    private fun handleContinue(isLast: Boolean) {
        if (isLast) {
            // The activity is finished right after the start, so Back does not return to the quiz.
            startActivity(Intent(context, LockNowActivity::class.java))
            activity?.finish()
        } else {
            viewModel.nextQuestion()
        }
    }

    // 订阅状态并更新界面
    private fun observeState() {
        // Runs in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed, before the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest { state ->
                updateUI(state)
            }
        }
    }

    // 根据状态更新标题、进度条、选项和按钮
    private fun updateUI(state: ScreenOffState) {
        // An empty question list or an out-of-range index leaves the screen unchanged.
        val question = state.questions.getOrNull(state.currentIndex) ?: return
        // Labels are 1-based, so index 0 shows as question 1 and progress 1 of the total.
        binding.tvProgress.text = "第${state.currentIndex + 1}题"
        binding.tvProgressCount.text = "进度${state.currentIndex + 1}/${state.questions.size}"
        binding.progressBar.max = state.questions.size
        binding.progressBar.progress = state.currentIndex + 1
        binding.tvQuestionTitle.text = question.title
        val answer = state.userAnswers[question.id]
        adapter.submitList(question.options, answer)
        // Next stays disabled until the current question has a stored answer.
        binding.btnNext.isEnabled = answer != null
        binding.btnNext.text = if (state.currentIndex == state.questions.size - 1) "完成答题，开始息屏" else "下一步"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held.
        _binding = null
    }
}
